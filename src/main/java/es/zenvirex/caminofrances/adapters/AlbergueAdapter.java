/*
 * Fills each list row with one Albergue's name, place, bed count and price. Recycled row views are
 * reused through a ViewHolder stored in the row's tag. getView reads by position from the
 * adapter's own reference to the same list handed to the ArrayAdapter.
 */
package es.zenvirex.caminofrances.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.route.Albergue;

import java.util.ArrayList;

public class AlbergueAdapter extends ArrayAdapter<Albergue> {
	
	private LayoutInflater inflater;
	private ArrayList<Albergue> albergues;

	public AlbergueAdapter(Context context, ArrayList<Albergue> albergues) {
		super(context, R.layout.albergues_list_item, albergues);
		this.albergues = albergues;
		inflater = LayoutInflater.from(context);
	}

		private final class ViewHolder {
		TextView name;
		TextView place;
		TextView plazas;
		TextView price;
		ImageView bedImage;
	}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
		
			ViewHolder holder;

			// A null row means no recycled view is available. The layout is inflated, and its
			// child views are looked up once and cached in the tag; recycled rows skip those
			// lookups.
			if (row == null) {
				row = inflater.inflate(R.layout.albergues_list_item, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) row.findViewById(R.id.albergueNombre);
				holder.place = (TextView) row.findViewById(R.id.alberguePlace);
				holder.plazas = (TextView) row.findViewById(R.id.alberguePlazas);
				holder.price = (TextView) row.findViewById(R.id.alberguePrecio);
				holder.bedImage = (ImageView) row.findViewById(R.id.bedImage);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
		}

		holder.name.setText(albergues.get(position).getName());
		holder.place.setText(albergues.get(position).getPlace());
		holder.plazas.setText(albergues.get(position).getPlazas());
		// A price of exactly "D" shows the donation string resource instead of an amount. Any
		// other value gets a euro sign appended, e.g. "10" becomes "10 € ".
		if (albergues.get(position).getPrice().equals("D")) {
				holder.price.setText(R.string.donative);
		} else {
				holder.price.setText(String.format("%s \u20ac ",albergues.get(position).getPrice()));
		}
		holder.bedImage.setImageResource(R.drawable.ic_bed);

		return row;
		}

	}
