// Stand-in for the chart library's line data (not served by any registry): its data sets.
package com.github.mikephil.charting.c;

import java.util.Arrays;
import java.util.List;

public class j {
    private final List<k> dataSets;
    private boolean drawValues = true;
    private int valueTextColor = 0xFF000000;

    public j(k... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public void a(boolean drawValues) { this.drawValues = drawValues; }

    public void b(int color) { valueTextColor = color; }

    public List<k> getDataSets() { return dataSets; }
}
