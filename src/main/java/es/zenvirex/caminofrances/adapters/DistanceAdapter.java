/*
 * Shows each Locality as a row with its name, the distance done and the distance to the next
 * point, on alternating background colours. Recycled rows keep their text views in a ViewHolder in
 * the tag. Bold marks the active locality, and the typeface is set on every bind because a
 * recycled row keeps its previous style.
 */
package es.zenvirex.caminofrances.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.route.Locality;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DistanceAdapter extends ArrayAdapter<Locality> {

	private final LayoutInflater inflater;

	public DistanceAdapter(Context context, ArrayList<Locality> checks) {
		super(context, R.layout.distances, checks);
		this.inflater = LayoutInflater.from(context);
	}

		private final class ViewHolder {
		TextView place;
		TextView done;
		TextView left;
	}

	/**
	 * The pattern drops trailing zeros and keeps at most two decimals, e.g. 7.0 shows as "7" and
	 * 3.256 as "3.26".
	 */
	private final DecimalFormat format = new DecimalFormat("###.##");


	@Override
	public View getView(int position, View row, ViewGroup parent) {

		ViewHolder holder;

		if (row == null) {
			row = inflater.inflate(R.layout.distances, parent, false);
			holder = new ViewHolder();
			holder.place = row.findViewById(R.id.idPlace);
			holder.done = row.findViewById(R.id.idDone);
			holder.left = row.findViewById(R.id.idLeft);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
        }
        Locality check = this.getItem(position);
		assert check !=null;
		holder.place.setText(check.getName());

		if(check.isActive()){
			holder.place.setTypeface(null, Typeface.BOLD);
		}else{
			holder.place.setTypeface(null, Typeface.NORMAL);
		}

		holder.done.setText(format.format(check.getDistanceDone()));

		holder.left.setText(format.format(check.getDistanceToNext()));

			// When both distances read back as "0", both cells are blanked instead of showing
			// zeros.
			if (holder.left.getText().equals("0") && holder.done.getText().equals("0")){
				holder.done.setText(" ");
			holder.left.setText(" ");
		}

		// Even positions get light grey and odd ones white, giving striped rows. This is set on
		// every bind since a recycled row carries its old colour.
		row.setBackgroundResource(position % 2 == 0 ? R.color.gris_claro : R.color.white);

		return row;
	}
}
