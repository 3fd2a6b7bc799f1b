/*
 * Shows a fixed list of route regions and reports the tapped one to a listener. buildRegions wraps
 * each localized region name in a Checkpoint, in route order. The adapter shows them with single
 * choice, and onListItemClick passes the chosen name to the RegionListener set by the host. When
 * the is_landscape resource is true, a light grey selector marks the chosen row.
 */
package es.zenvirex.caminofrances.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.adapters.ProvinceAdapter;
import es.zenvirex.caminofrances.route.Checkpoint;

import java.util.ArrayList;

public class RegionListFragment extends ListFragment {
	
	private RegionListener listener = null;
	
	/**
	 * Uses the same string resources as the province-code mapping in LocationListFragment, in the
	 * order the route crosses them.
	 */
	private ArrayList<Checkpoint> buildRegions (){
		ArrayList<Checkpoint> regions = new ArrayList<Checkpoint>();
		regions.add(new Checkpoint(getString(R.string.france)));
		regions.add(new Checkpoint(getString(R.string.navarra)));
		regions.add(new Checkpoint(getString(R.string.rioja)));
		regions.add(new Checkpoint(getString(R.string.burgos)));
		regions.add(new Checkpoint(getString(R.string.palencia)));
		regions.add(new Checkpoint(getString(R.string.leon)));
		regions.add(new Checkpoint(getString(R.string.lugo)));
		regions.add(new Checkpoint(getString(R.string.coruna)));
		return regions;
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ArrayList<Checkpoint> regions = this.buildRegions();
		ProvinceAdapter regionAdapter = new ProvinceAdapter(getActivity(), regions);
		setListAdapter(regionAdapter);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		boolean isTwoPane = getActivity().getResources().getBoolean(R.bool.is_landscape);
		if (isTwoPane){
			getListView().setSelector(R.color.gris_claro);
		}
		// A null divider removes the separator lines between rows.
		getListView().setDivider(null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Taps made before setListener is called are ignored.
		if (listener != null){
			Checkpoint checkpoint = (Checkpoint) getListView().getAdapter().getItem(position);
			listener.onRegionSelected(checkpoint.getName());
		}
	}

	public void setListener(RegionListener listener) {
		this.listener = listener;
	}
	
	public interface RegionListener {
		void onRegionSelected(String region);
	}

}
