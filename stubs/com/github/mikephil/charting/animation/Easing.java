// Stand-in for the chart library's easing options (not served by any registry).
package com.github.mikephil.charting.animation;

/**
 * Only two of the library's options.
 */
public class Easing {
    public enum EasingOption { Linear, EaseInOutExpo }
}
