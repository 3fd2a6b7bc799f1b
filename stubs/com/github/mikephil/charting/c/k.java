// Stand-in for the chart library's line data set (not served by any registry): its entries and
// the look the app sets.
package com.github.mikephil.charting.c;

import java.util.ArrayList;
import java.util.List;

public class k {
    /** How the line joins its points. */
    public enum a { LINEAR, CUBIC_BEZIER }

    private final List<i> values;
    private final String label;
    private a mode = a.LINEAR;
    private float cubicIntensity = 0.2f;
    private boolean drawCircles = true;
    private float lineWidth = 1f;
    private int circleColor = 0xFF8CEAFF;
    private int color = 0xFF8CEAFF;
    private int fillColor = 0xFF8CEAFF;
    private boolean drawFilled;
    private boolean drawValues = true;

    public k(List<i> values, String label) {
        this.values = values == null ? new ArrayList<i>() : values;
        this.label = label;
    }

    public void a(a mode) { this.mode = mode; }

    public void b(float intensity) { cubicIntensity = intensity; }

    public void b(boolean drawCircles) { this.drawCircles = drawCircles; }

    /** The line colour. */
    public void b(int color) { this.color = color; }

    public void c(float width) { lineWidth = width; }

    public void c(int color) { circleColor = color; }

    public void c(boolean filled) { drawFilled = filled; }

    public void g(int color) { fillColor = color; }

    public void a(boolean drawValues) { this.drawValues = drawValues; }

    public List<i> getValues() { return values; }

    public int getColor() { return color; }

    public int getFillColor() { return fillColor; }

    public float getLineWidth() { return lineWidth; }

    public boolean isDrawFilled() { return drawFilled; }
}
