// Stand-in for the chart library's x axis (not served by any registry): it keeps what the app sets.
package com.github.mikephil.charting.b;

public class h {
    /** Where the axis labels go. */
    public enum a { TOP, BOTTOM }

    private a position = a.TOP;
    private boolean granularity;
    private int color = 0xFF808080;

    public void a(a position) { this.position = position; }

    public void a(boolean granularity) { this.granularity = granularity; }

    /** The grid and axis colour. */
    public void a(int color) { this.color = color; }

    public a getPosition() { return position; }

    public int getColor() { return color; }
}
