// Stand-in for the chart library's y axis (not served by any registry): it keeps what the app sets.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean enabled = true;
    private int gridColor = 0xFF808080;
    /**
     * NaN until set; the library gives a computed minimum instead.
     */
    private float axisMinimum = Float.NaN;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setGridColor(int color) { gridColor = color; }

    public void setAxisMinimum(float minimum) { axisMinimum = minimum; }

    public boolean isEnabled() { return enabled; }

    public int getGridColor() { return gridColor; }

    public float getAxisMinimum() { return axisMinimum; }
}
