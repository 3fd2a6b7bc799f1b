// Stand-in for the chart library's line chart (not served by any registry): it keeps what the app
// sets and draws each data set's entries as a plain line, with the description in a corner.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;
    /**
     * Kept but never read: the stub has no touch handling, whereas in the library these switch
     * pinch zoom and dragging.
     */
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean drawGridBackground = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) { this.data = data; }

    public LineData getData() { return data; }

    public void setDescription(Description description) { this.description = description; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDrawGridBackground(boolean draw) { drawGridBackground = draw; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    /**
     * Disables the whole view here; the library only switches off the chart's touch gestures.
     */
    public void setTouchEnabled(boolean enabled) { setEnabled(enabled); }

    /** Animates the x axis: the stand-in draws at once. */
    public void animateX(int durationMillis, Easing.EasingOption easing) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (!Float.isNaN(axisLeft.getAxisMinimum())) minY = Math.min(minY, axisLeft.getAxisMinimum());
        float pad = 8 * getResources().getDisplayMetrics().density;
        float w = getWidth() - 2 * pad, hgt = getHeight() - 2 * pad;
        float spanX = Math.max(maxX - minX, 1e-6f), spanY = Math.max(maxY - minY, 1e-6f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axisLeft.getGridColor());
        paint.setStrokeWidth(1);
        canvas.drawLine(pad, pad, pad, pad + hgt, paint);
        canvas.drawLine(pad, pad + hgt, pad + w, pad + hgt, paint);
        for (LineDataSet set : data.getDataSets()) {
            if (set.getValues().isEmpty()) continue;
            Path path = new Path();
            float firstX = -1, px = 0;
            for (Entry entry : set.getValues()) {
                px = pad + (entry.getX() - minX) / spanX * w;
                float py = pad + hgt - (entry.getY() - minY) / spanY * hgt;
                if (firstX < 0) { path.moveTo(px, py); firstX = px; } else path.lineTo(px, py);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(px, pad + hgt);
                fill.lineTo(firstX, pad + hgt);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(0x60);
                canvas.drawPath(fill, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(description.getTextColor());
        paint.setTextSize(description.getTextSize() * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - pad, getHeight() - pad - 2, paint);
    }
}
