// Stand-in for the chart library's description component (not served by any registry): it keeps
// what the app sets.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Empty here; the library's default shows a label.
     */
    private String text = "";
    private float textSize = 8f;
    private int textColor = 0xFF000000;

    public void setText(String text) { this.text = text; }

    public void setTextColor(int color) { textColor = color; }

    public void setTextSize(float size) { textSize = size; }

    public String getText() { return text; }

    public float getTextSize() { return textSize; }

    public int getTextColor() { return textColor; }
}
