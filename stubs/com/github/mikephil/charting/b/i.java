// Stand-in for the chart library's y axis (not served by any registry): it keeps what the app sets.
package com.github.mikephil.charting.b;

public class i {
    private boolean enabled = true;
    private int color = 0xFF808080;
    private float minimum = Float.NaN;

    /** Shows or hides the axis. */
    public void b(boolean enabled) { this.enabled = enabled; }

    /** The grid and axis colour. */
    public void a(int color) { this.color = color; }

    /** The lowest value of the axis. */
    public void a(float minimum) { this.minimum = minimum; }

    public boolean isEnabled() { return enabled; }

    public int getColor() { return color; }

    public float getMinimum() { return minimum; }
}
