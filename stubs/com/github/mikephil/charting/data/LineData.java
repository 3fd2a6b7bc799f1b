// Stand-in for the chart library's line data (not served by any registry): its data sets.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;
    private boolean drawValues = true;
    private int valueTextColor = 0xFF000000;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    /**
     * Only stored; the library applies it to every data set.
     */
    public void setDrawValues(boolean drawValues) { this.drawValues = drawValues; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public List<LineDataSet> getDataSets() { return dataSets; }
}
