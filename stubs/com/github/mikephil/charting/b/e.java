// Stand-in for the chart library's legend (not served by any registry): it keeps whether it shows.
package com.github.mikephil.charting.b;

public class e {
    private boolean enabled = true;

    /** Shows or hides the legend. */
    public void b(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }
}
