/*
 * Shows the albergues of one stage as a list and opens the detail or elevation screen from it. The
 * stage name comes from the saved state on recreation, otherwise from the ETAPA_NAME_KEY argument,
 * or later through setStageName. Each of these paths ends in loadAlbergues, which fetches the list
 * from the shared repository and binds it to an adapter. The fetched list is kept so that a tapped
 * position can be mapped back to its albergue. The stage name is saved under "etapa" so it
 * survives recreation.
 */
package es.zenvirex.caminofrances.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.activities.AlbergueDataActivity;
import es.zenvirex.caminofrances.activities.ElevationActivity;
import es.zenvirex.caminofrances.adapters.AlbergueAdapter;
import es.zenvirex.caminofrances.route.Albergue;
import es.zenvirex.caminofrances.route.AlbergueRepository;

import java.util.ArrayList;

public class AlbergueListFragment extends BaseMenuFragment {
	
	/**
	 * Argument key under which the stage name is passed when the fragment is first created.
	 */
	public static String ETAPA_NAME_KEY = "KEY_ETAPA_NAME";
	
	private String stageName;
	/**
	 * Same list the adapter shows, so list positions index straight into it.
	 */
	private ArrayList<Albergue> albergues;
	private AlbergueRepository repository;
	
	/**
	 * Replaces both the kept list and the adapter, so a tap after a stage change resolves against
	 * the new stage.
	 */
	private void loadAlbergues (String etapaName){
		this.albergues = repository.getAlbergues(etapaName);
		
		AlbergueAdapter adapter = new AlbergueAdapter(this.getActivity(), albergues);
		setListAdapter(adapter);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listado, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.repository = AlbergueRepository.getInstance(this.getActivity());
		
		// On recreation, the name written in onSaveInstanceState is used instead of the arguments.
		if (savedInstanceState != null){
			this.stageName = savedInstanceState.getString("etapa");
		}else{
			Bundle data = getArguments();
			if (data != null){
				if (data.containsKey(ETAPA_NAME_KEY)){
					this.stageName = data.getString(ETAPA_NAME_KEY);
				}
				else {
					// Without the key nothing is loaded, and the list stays empty until
					// setStageName is called.
					return;
				}
			
			} else {
				return;
			}
		}
		loadAlbergues(this.stageName);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The position equals the index in albergues because the adapter was built from that same
		// list.
		Albergue albergue = this.albergues.get(position);
		Intent intent = new Intent();
		
		intent.setClass(getActivity(), AlbergueDataActivity.class);
		// putExtra accepts an object only as Serializable or Parcelable, so Albergue must be one
		// of these to travel in the intent.
		intent.putExtra("albergue", albergue);
		intent.putExtra("etapa", this.stageName);
		Bundle data = new Bundle();
		data.putString(ETAPA_NAME_KEY, this.stageName);		
		startActivity(intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		
		switch (id){
		case R.id.profile:
			Intent intent = new Intent();
			intent.setClass(getActivity(), ElevationActivity.class);
			intent.putExtra("etapa", this.stageName);
			startActivity(intent);
			return true;
		}
		
		return super.onOptionsItemSelected(item);
		
	}
	
	/**
	 * Lets a host switch stages without recreating the fragment. It must run after onViewCreated,
	 * because repository is assigned there.
	 */
	public void setStageName(String stageName){
		this.stageName = stageName;
		this.loadAlbergues(stageName);
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This is the same "etapa" key that onViewCreated reads back.
		outState.putString("etapa", this.stageName);
	}

}
