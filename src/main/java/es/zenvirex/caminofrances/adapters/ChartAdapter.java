/*
 * Builds one line-chart row per LineData item, labelled with the name of the Stage at the same
 * position in a separate stage list. Items and stages are paired only by index, so the stage list
 * needs at least as many entries as the chart data. The constructor picks the axis-unit caption
 * and colours once. getView then restyles the recycled chart on every call, sets the item's data
 * and redraws it, using one Description object shared by all rows.
 */
package es.zenvirex.caminofrances.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.route.Stage;

import java.util.ArrayList;
import java.util.List;

public class ChartAdapter extends ArrayAdapter<LineData> {

        private final ArrayList<Stage> etapas;
        private final Context context;
        private String unit;
        private int lightGray;
        private int primaryText;
        private Description description;

        /**
         * A false units flag picks the kilometres caption and true picks the feet caption.
         * Unboxing a null flag throws.
         */
        public ChartAdapter(Context context, List<LineData> dataSets, ArrayList<Stage> etapas, Boolean units) {
            super(context, 0, dataSets);
            this.context = context;
            this.etapas = etapas;
            if(!units){
                unit = context.getString(R.string.kilometros_chart);
            }else{unit = context.getString(R.string.pies);}
            lightGray = ContextCompat.getColor(context, R.color.gris_claro);
            primaryText = ContextCompat.getColor(context, R.color.textColorPrimary);
            description = new Description();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a new row is inflated and searched for its label and chart; a recycled row
            // returns the holder cached in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.list_item_barchart, parent, false);
                holder.label = convertView.findViewById(R.id.nombreetapa);
                holder.chart = convertView.findViewById(R.id.listchart);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The data comes from the list given to super, while the label comes from etapas at
            // the same position.
            LineData labelSet = this.getItem(position);
            String label = etapas.get(position).getName();
            holder.label.setText(label);
            // The assert only runs when assertions are enabled; otherwise a null item reaches
            // setValueTextColor directly.
            assert labelSet != null;
            labelSet.setValueTextColor(lightGray);

            // Chart
            holder.chart.setDrawGridBackground(false);
            holder.chart.setScaleEnabled(false);

            // Chart description
            description.setTextSize(16F);
            description.setTextColor(primaryText);

            description.setText(unit);

            holder.chart.setDescription(description);
            holder.chart.getLegend().setEnabled(false);
            XAxis xAxis = holder.chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularityEnabled(true);
            xAxis.setGridColor(lightGray);

            YAxis rightAxis = holder.chart.getAxisRight();
            rightAxis.setEnabled(false);

            YAxis leftAxis = holder.chart.getAxisLeft();
            leftAxis.setGridColor(lightGray);
            // Pins the left axis minimum at zero, so the plotted range always starts from 0
            // whatever the data's lowest value.
            leftAxis.setAxisMinimum(0F);

            holder.chart.setData(labelSet);

            // invalidate makes the reused chart redraw with the data just set, rather than keeping
            // the previous row's drawing.
            holder.chart.invalidate();

            return convertView;
        }

        private class ViewHolder {
            TextView label;
            LineChart chart;
        }
    }
