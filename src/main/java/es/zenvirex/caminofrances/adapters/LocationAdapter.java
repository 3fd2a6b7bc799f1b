/*
 * Lists LocalityCount items and builds fast-scroll sections from their province values. The
 * constructor walks the list once, recording the first position of each run of equal provinces in
 * insertion order. getSections and getPositionForSection use that table, so the list should be
 * grouped by province for each province to appear once. Rows are LocationListItem views that bind
 * themselves through setProvince.
 */
package es.zenvirex.caminofrances.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.route.LocalityCount;
import es.zenvirex.caminofrances.layouts.LocationListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class LocationAdapter extends ArrayAdapter<LocalityCount> implements SectionIndexer {

	private HashMap<String, Integer> sectionIndexes;
	private String[] sections;
	private Context context;


	public LocationAdapter(Context context, ArrayList<LocalityCount> provinces) {
		super(context, R.layout.location_list_item, provinces);
		this.context = context;
		sectionIndexes = new LinkedHashMap<>();
		int counter = 0;
		String currentLetter = "";


		// For example, provinces A, A, B give sections [A, B], with A at position 0 and B at
		// position 2. A province that reappears after another keeps its first place in the section
		// order, but its position is overwritten with the later run's start.
		for (LocalityCount location : provinces) {
			String start = location.getProvince();

				if (!currentLetter.equals(start)) {
					currentLetter = start;
					sectionIndexes.put(currentLetter, counter);
				}
				counter++;

		}

		Set<String> sectionLetters = sectionIndexes.keySet();
		ArrayList<String> sectionList = new ArrayList<>(sectionLetters);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);
	}

	public String[] sectionNames(){
		return sections;
	}



	@Override
	public int getPositionForSection(int section) {
		// Maps a section index to the first position of that province; an index outside the
		// sections array throws.
		return sectionIndexes.get(sections[section]);
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return sectionNames();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LocationListItem locations;
		// A fresh item is inflated with no parent, and findViews is called once to cache its
		// children. Recycled items are reused as they are.
		if (convertView == null) {
			locations = (LocationListItem) View.inflate(context, R.layout.location_list_item, null);
			locations.findViews();
		} else {
			locations = (LocationListItem) convertView;
		}
		locations.setProvince(getItem(position));
		return locations;
	}
}
