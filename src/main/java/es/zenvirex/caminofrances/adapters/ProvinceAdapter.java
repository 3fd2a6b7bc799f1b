/*
 * Shows each Checkpoint's name beside a list marker icon that is the same for every row. Recycled
 * rows are reused through a ViewHolder kept in the row's tag. getView reads by position from the
 * adapter's own reference to the list passed to the ArrayAdapter.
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
import es.zenvirex.caminofrances.route.Checkpoint;

import java.util.ArrayList;

public class ProvinceAdapter extends ArrayAdapter<Checkpoint> {

	private ArrayList<Checkpoint> provinces;
	private final LayoutInflater inflater;

	public ProvinceAdapter(Context context, ArrayList<Checkpoint> provinces) {
		super(context, R.layout.provincias_list_item, provinces);
		this.provinces = provinces;
		this.inflater = LayoutInflater.from(context);
	}

		private final class ViewHolder {
		TextView name;
		ImageView marker;
	}

	    @Override
		public View getView(int position, View row, ViewGroup parent) {
		
			ViewHolder holder;

			// Only a new row pays for inflation and the findViewById lookups; a recycled row
			// returns its cached holder.
			if (row == null) {
				row = inflater.inflate(R.layout.provincias_list_item, parent, false);
				holder = new ViewHolder();
				holder.name = row.findViewById(R.id.provinciaNombre);
				holder.marker = row.findViewById(R.id.list_mark);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			
			holder.name.setText(provinces.get(position).getName());
			holder.marker.setImageResource(R.drawable.ic_list);
		
			return row;
		}

}
