// Stand-in for the chart library's description component (not served by any registry): it keeps
// what the app sets.
package com.github.mikephil.charting.b;

public class c {
    private String text = "";
    private float textSize = 8f;
    private int textColor = 0xFF000000;

    /** The text. */
    public void a(String text) { this.text = text; }

    /** The text colour. */
    public void c(int color) { textColor = color; }

    /** The text size. */
    public void d(float size) { textSize = size; }

    public String getText() { return text; }

    public float getTextSize() { return textSize; }

    public int getTextColor() { return textColor; }
}
