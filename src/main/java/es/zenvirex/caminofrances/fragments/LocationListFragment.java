/*
 * Lists the localities of one province that have albergues along the route, and opens the
 * albergues of a tapped locality. The province name arrives as the PROVINCE_NAME_KEY argument or
 * through setProvince. loadLocations then scans every stage's albergues and keeps the localities
 * whose province code maps to that name. A tap searches the stages again for an albergue in that
 * province and place and, on a match, starts the by-location screen with that stage and place. The
 * scans share the fields stageName, albergues, selectedStage and selectedPlace.
 */
package es.zenvirex.caminofrances.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.activities.AlbByLocationActivity;
import es.zenvirex.caminofrances.adapters.DistanceAdapter;
import es.zenvirex.caminofrances.route.Albergue;
import es.zenvirex.caminofrances.route.AlbergueRepository;
import es.zenvirex.caminofrances.route.Itinerary;
import es.zenvirex.caminofrances.route.Locality;
import es.zenvirex.caminofrances.route.Stage;

import java.util.ArrayList;
import java.util.Iterator;

public class LocationListFragment extends ListFragment {
	public static String PROVINCE_NAME_KEY = "KEY_PROVINCE_NAME";
	private String provinceName;
	private ArrayList<Locality> locations;
	private ArrayList<String> locationNames;
	private String stageName;
	private AlbergueRepository repository;
	private ArrayList<Albergue> albergues;
	private ArrayList<Stage> stages;
	/**
	 * These are the string "null" rather than null, so the equals test in onListItemClick can run
	 * before any match has been found.
	 */
	private String selectedStage = "null";
	private String selectedPlace = "null";
	
	private void loadLocations(String provinceName){
		locations = new ArrayList<Locality>();
		locationNames = new ArrayList<String>();
		collectLocations(provinceName);
		// The adapter is built over the same locations list that is passed to the Itinerary, after
		// refreshStages has run.
		Itinerary itinerary = new Itinerary(getActivity(),provinceName,locations,locationNames);
		itinerary.refreshStages();
		
		DistanceAdapter adapter = new DistanceAdapter(this.getActivity(), locations);

		setListAdapter(adapter);
	}
	
	/**
	 * Stops at the first stage, in repository order, that holds an albergue in this province at
	 * the given place, so a place found in two stages resolves to the earlier one. stageName is
	 * overwritten for each stage scanned.
	 */
	private void findStageForPlace(String place){
		
		if (this.selectedStage != null){
			for (Iterator<Stage> iter = stages.iterator(); iter.hasNext(); ){
				String name = iter.next().getName();
				this.stageName = name;
				this.albergues = repository.getAlbergues(name);
				for (Iterator<Albergue> iter2 = albergues.iterator(); iter2.hasNext(); ){
					Albergue albergue = iter2.next();
					String provincia = getRegionName(albergue.getProvinceCode());
					// Compares localized region names, so provinceName must be one of the strings
					// getRegionName returns, e.g. the R.string.burgos text for code "BU".
					if (provincia.equals(this.provinceName)){
						String locality = albergue.getPlace();
						if (locality.equals(place)){
							this.selectedPlace = locality;
							this.selectedStage = this.stageName;
							return;
						}
					}
					
					
				}
			}
		}
	}

	// Maps a province code to its localized region name; unknown codes are returned as they are
	private String getRegionName(String areaName){
		switch (areaName){
		case "NA":
			return getString(R.string.navarra);
			
		case "LO":
			return getString(R.string.rioja);
		
		case "BU":
			return getString(R.string.burgos);
			
		case "P":
			return getString(R.string.palencia);
		
		case "LU":
			return getString(R.string.lugo);
		
		case "C":
			return getString(R.string.coruna);
		
		case "LE":
			return getString(R.string.leon);
		
		case "FR":
			return getString(R.string.france);
		
		}

		return areaName;
		
	}
	
	/**
	 * Adds each matching locality name once, in first-seen order across stages; a place with
	 * albergues in two stages is added only when it is first met.
	 */
	private void collectLocations(String name){
		for (Iterator<Stage> iter = stages.iterator(); iter.hasNext(); ){
			Stage checkpoint = iter.next();
			this.albergues = this.repository.getAlbergues(checkpoint.getName());
			for (Iterator<Albergue> iter2 = this.albergues.iterator(); iter2.hasNext(); ){
				Albergue albergue = iter2.next();
				String provincia = getRegionName(albergue.getProvinceCode());
				
				String locality = albergue.getPlace();
				if (provincia.equals(name) && !locationNames.contains(locality)){
					locationNames.add(locality);
				}
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listado_dis, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		this.repository = AlbergueRepository.getInstance(getActivity());
		// stages must be set before loadLocations runs, because collectLocations iterates it.
		this.stages = repository.getEtapas();
		
		Bundle data = getArguments();
		if (data != null && data.containsKey(PROVINCE_NAME_KEY)){
			this.provinceName = data.getString(PROVINCE_NAME_KEY);
			loadLocations(provinceName);
		}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Takes the item from the adapter, so it is the Locality that the DistanceAdapter shows at
		// that position.
		Locality location = (Locality) getListView().getAdapter().getItem(position);
		String placeName = location.getName();	
		
		this.findStageForPlace(placeName);
		
		// The activity starts only when selectedPlace equals the tapped name; otherwise the tap
		// does nothing.
		if (this.selectedPlace.equals(placeName)){
			Intent intent = new Intent();
			intent.setClass(getActivity(), AlbByLocationActivity.class);
			intent.putExtra("currentetapa", this.selectedStage);
			intent.putExtra("placeselected", placeName);
			startActivity(intent);
		}
		
		
	}

	/**
	 * Same as the argument path but can be called later. It requires onViewCreated to have set
	 * repository and stages.
	 */
	public void setProvince(String provinceName){
		this.provinceName = provinceName;
		loadLocations(this.provinceName);
	}

}
