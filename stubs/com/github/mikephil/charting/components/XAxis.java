// Stand-in for the chart library's x axis (not served by any registry): it keeps what the app sets.
package com.github.mikephil.charting.components;

public class XAxis {
    /** Where the axis labels go. */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean granularityEnabled;
    private int gridColor = 0xFF808080;

    public void setPosition(XAxisPosition position) { this.position = position; }

    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }

    public void setGridColor(int color) { gridColor = color; }

    public XAxisPosition getPosition() { return position; }

    public int getGridColor() { return gridColor; }
}
