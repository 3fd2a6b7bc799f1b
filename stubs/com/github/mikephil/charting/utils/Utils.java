// Stand-in for the chart library's utilities (not served by any registry): it keeps the display
// density its drawing uses.
package com.github.mikephil.charting.utils;

import android.content.Context;

public class Utils {
    private static float density = 1f;

    /** Initialises the utilities with the context's display. */
    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float getDensity() { return density; }
}
