// Stand-in for the chart library's line data set (not served by any registry): its entries and
// the look the app sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    /** How the line joins its points. */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private float cubicIntensity = 0.2f;
    private boolean drawCircles = true;
    private float lineWidth = 1f;
    private int circleColor = 0xFF8CEAFF;
    private int color = 0xFF8CEAFF;
    private int fillColor = 0xFF8CEAFF;
    private boolean drawFilled;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    public void setMode(Mode mode) { this.mode = mode; }

    public void setCubicIntensity(float intensity) { cubicIntensity = intensity; }

    public void setDrawCircles(boolean drawCircles) { this.drawCircles = drawCircles; }

    public void setColor(int color) { this.color = color; }

    /**
     * Unclamped here; the library keeps it within 0 to 10 and defaults to 2.5.
     */
    public void setLineWidth(float width) { lineWidth = width; }

    public void setCircleColor(int color) { circleColor = color; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    public void setFillColor(int color) { fillColor = color; }

    public void setDrawValues(boolean drawValues) { this.drawValues = drawValues; }

    public List<Entry> getValues() { return values; }

    public int getColor() { return color; }

    public int getFillColor() { return fillColor; }

    public float getLineWidth() { return lineWidth; }

    public boolean isDrawFilledEnabled() { return drawFilled; }
}
