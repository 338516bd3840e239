// Stand-in for the chart library's line chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import c.b.a.a.c.e;
import c.b.a.a.c.h;
import c.b.a.a.c.i;
import c.b.a.a.d.j;
import c.b.a.a.d.k;
import java.util.List;

/**
 * Draws only the data lines, the left limit line and the x labels, and ignores touch; the real
 * chart also draws axes, grid and legend, and handles gestures.
 */
public class LineChart extends View {
    private final h xAxis = new h();
    private final i left = new i(), right = new i();
    private final e legend = new e();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private j data;
    private float pad, width, height;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(2);
    }

    public j getData() { return data; }
    public void setData(j d) { data = d; invalidate(); }
    public h getXAxis() { return xAxis; }
    public i getAxisLeft() { return left; }
    public i getAxisRight() { return right; }
    public e getLegend() { return legend; }
    public void l() { invalidate(); }
    public void setDescription(String s) { }
    public void setTouchEnabled(boolean on) { }
    public void setDrawGridBackground(boolean on) { }
    public void setGridBackgroundColor(int color) { }

    private float x(float v) {
        return pad + (v - xAxis.min) / (xAxis.max - xAxis.min) * width;
    }

    private float y(float v) {
        // Scales from zero up to the left axis maximum only; the real chart also honours the axis
        // minimum.
        return pad + height - v / left.max * height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        pad = paint.getTextSize() * 1.5f;
        width = getWidth() - 2 * pad;
        height = getHeight() - 3 * pad;
        for (Object s : data.sets) {
            List<c.b.a.a.d.i> p = ((k) s).entries;
            paint.setColor(((k) s).color);
            for (int n = 1; n < p.size(); n++) {
                canvas.drawLine(x(p.get(n - 1).x), y(p.get(n - 1).y), x(p.get(n).x), y(p.get(n).y), paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        if (left.limit != null) {
            float ly = y(left.limit.value);
            canvas.drawLine(pad, ly, pad + width, ly, paint);
            canvas.drawText(left.limit.label, pad, ly - 4, paint);
        }
        if (xAxis.formatter == null) return;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int n = 0; n < xAxis.count; n++) {
            float v = xAxis.min + (xAxis.max - xAxis.min) * n / (xAxis.count - 1);
            canvas.drawText(xAxis.formatter.a(v, xAxis), x(v), getHeight() - pad / 2, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
