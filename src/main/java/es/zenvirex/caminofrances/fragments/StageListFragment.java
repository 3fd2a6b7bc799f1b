/*
 * Lists every stage from the shared repository and reports the name of the tapped stage to a
 * StageListener. The view uses single choice and has no options menu. When the is_landscape
 * resource is true, a grey selector marks the chosen row. Taps are ignored until a listener is
 * set.
 */
package es.zenvirex.caminofrances.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.adapters.StageAdapter;
import es.zenvirex.caminofrances.route.AlbergueRepository;
import es.zenvirex.caminofrances.route.Stage;

import java.util.ArrayList;

public class StageListFragment extends ListFragment {
	
	private StageListener listener = null;

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		FragmentActivity activity = this.getActivity();
		AlbergueRepository repository = AlbergueRepository.getInstance(activity);
		ArrayList<Stage> stages = repository.getEtapas();
		StageAdapter stageAdapter = new StageAdapter(activity, stages);
		// Turns the options menu off, unlike the list fragments built on BaseMenuFragment.
		setHasOptionsMenu(false);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		boolean isTwoPane = getActivity().getResources().getBoolean(R.bool.is_landscape);
		if (isTwoPane){
			getListView().setSelector(R.color.gris_claro);
		}
		setListAdapter(stageAdapter);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (this.listener != null){
			// Items come from the adapter, which was built over the repository's stage list.
			Stage stage = (Stage) getListView().getAdapter().getItem(position);
			this.listener.onStageSelected(stage.getName());
		}
	}

	public void setListener(StageListener listener) {
		this.listener = listener;
	}

	public interface StageListener{
		void onStageSelected(String stageName);
		
	}
	
}
