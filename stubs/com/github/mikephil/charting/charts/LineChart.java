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
import com.github.mikephil.charting.b.c;
import com.github.mikephil.charting.b.e;
import com.github.mikephil.charting.b.h;
import com.github.mikephil.charting.b.i;
import com.github.mikephil.charting.c.j;
import com.github.mikephil.charting.c.k;

public class LineChart extends View {
    private final e legend = new e();
    private final h xAxis = new h();
    private final i axisLeft = new i();
    private final i axisRight = new i();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private c description = new c();
    private j data;
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean drawGridBackground = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(j data) { this.data = data; }

    public j getData() { return data; }

    public void setDescription(c description) { this.description = description; }

    public c getDescription() { return description; }

    public e getLegend() { return legend; }

    public h getXAxis() { return xAxis; }

    public i getAxisLeft() { return axisLeft; }

    public i getAxisRight() { return axisRight; }

    public void setDrawGridBackground(boolean draw) { drawGridBackground = draw; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setTouchEnabled(boolean enabled) { setEnabled(enabled); }

    /** Animates the x axis: the stand-in draws at once. */
    public void a(int durationMillis, Easing.EasingOption easing) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (k set : data.getDataSets()) {
            for (com.github.mikephil.charting.c.i entry : set.getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (!Float.isNaN(axisLeft.getMinimum())) minY = Math.min(minY, axisLeft.getMinimum());
        float pad = 8 * getResources().getDisplayMetrics().density;
        float w = getWidth() - 2 * pad, hgt = getHeight() - 2 * pad;
        float spanX = Math.max(maxX - minX, 1e-6f), spanY = Math.max(maxY - minY, 1e-6f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axisLeft.getColor());
        paint.setStrokeWidth(1);
        canvas.drawLine(pad, pad, pad, pad + hgt, paint);
        canvas.drawLine(pad, pad + hgt, pad + w, pad + hgt, paint);
        for (k set : data.getDataSets()) {
            if (set.getValues().isEmpty()) continue;
            Path path = new Path();
            float firstX = -1, px = 0;
            for (com.github.mikephil.charting.c.i entry : set.getValues()) {
                px = pad + (entry.getX() - minX) / spanX * w;
                float py = pad + hgt - (entry.getY() - minY) / spanY * hgt;
                if (firstX < 0) { path.moveTo(px, py); firstX = px; } else path.lineTo(px, py);
            }
            if (set.isDrawFilled()) {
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
