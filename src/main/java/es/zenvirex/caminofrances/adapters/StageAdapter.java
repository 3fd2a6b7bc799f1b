/*
 * Lists route Stage entries with the stage name, its distance in the chosen unit and a pluralised
 * albergue count. The constructor reads shared preferences once: a unit label, a miles flag that
 * sets the distance scale, and three detour flags. The detour flags rewrite the names or distances
 * of fixed stages before any row is drawn. getView then parses each stage's km text, scales it and
 * formats it with the unit label.
 */
package es.zenvirex.caminofrances.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.route.Stage;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StageAdapter extends ArrayAdapter<Stage> {

	private Boolean desvioMazarife;
	private Boolean desvioValcarlos;
	private Boolean desvioSamos;
	private double kmScale = 1D;
	private ArrayList<Stage> stages;
	private LayoutInflater inflater;
	private Context context;
	private String units;

	public StageAdapter(Context context, ArrayList<Stage> stages) {
		super(context, R.layout.etapas_list_item, stages);
		this.context = context;
		this.stages = stages;
		inflater = LayoutInflater.from(this.context);

		SharedPreferences prefs = this.context.getSharedPreferences(
				this.context.getString(R.string.prefs), Context.MODE_PRIVATE);
		// The shown unit label comes from the "unidades" key, while the scale comes from the
		// separate "units" flag, so the two are read independently.
		units = prefs.getString("unidades", "km");
		desvioMazarife = prefs.getBoolean("desvio_mazarife", false);
		desvioValcarlos = prefs.getBoolean("desvio_valcarlos", false);
		desvioSamos = prefs.getBoolean("desvio_samos", false);

		Boolean isMiles = prefs.getBoolean("units", false);
		if (isMiles) {
			// Converts kilometres to miles, e.g. 10 km shows as 6.21.
			kmScale = 0.62134D;
		}
		// Edits the caller's Stage objects in place, so the list needs at least 27 stages.
		// The km must stay parseable as numbers for getView.
		if (desvioMazarife){
			// The Mazarife detour renames and re-measures the 20th and 21st stages, which are
			// indexes 19 and 20.
			stages.get(19).setName("20: Le\u00f3n \u2192 Villar de Mazarife");
			stages.get(19).setKm("22.5");
			stages.get(20).setName("21: Villar de Mazarife \u2192 Astorga");
			stages.get(20).setKm("29.3");
		}
		// Valcarlos changes the first stage's distance, and Samos the 27th stage's (index 26).
		if (desvioValcarlos){stages.get(0).setKm("27.6");}
		if (desvioSamos){stages.get(26).setKm("25");}
	}

	private class ViewHolder {
		TextView name;
		TextView albergueCount;
		TextView km;
	}

	private DecimalFormat format = new DecimalFormat("###.##");

	@Override
	public View getView(final int position, final View row, ViewGroup parent) {

		ViewHolder holder;
		final View rowView;

		// A new row is inflated and its three text views cached in the tag; a recycled row reuses
		// them.
		if (row == null) {
			rowView = inflater.inflate(R.layout.etapas_list_item, parent, false);
			holder = new ViewHolder();
			holder.name = rowView.findViewById(R.id.etapaNombre);
			holder.km = rowView.findViewById(R.id.etapaKm);
			holder.albergueCount = rowView.findViewById(R.id.numbAlb);
			rowView.setTag(holder);
		} else {
			rowView = row;
			holder = (ViewHolder) rowView.getTag();
		}

			int numAlb = this.stages.get(position).getAlbergueCount();
			holder.name.setText(this.stages.get(position).getName());
			// Example: 22.5 km × 0.62134 = 13.98015, shown as "13.98". parseDouble throws if the
			// km is not a number.
			holder.km.setText(String.format("%s %s  -  ",format.format(Double.parseDouble(this.stages.get(position).getKm())*kmScale),units));
			// getQuantityString picks the plural form from numAlb and also inserts numAlb as the
			// format argument, so 1 selects the singular wording.
			holder.albergueCount.setText(
					context.getResources().getQuantityString(
							R.plurals.num_albergues, numAlb, numAlb));

		return rowView;
	}


}
