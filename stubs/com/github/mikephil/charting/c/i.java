// Stand-in for the chart library's entry (not served by any registry): one point of a line.
package com.github.mikephil.charting.c;

public class i {
    private final float x;
    private final float y;

    public i(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public float getY() { return y; }
}
