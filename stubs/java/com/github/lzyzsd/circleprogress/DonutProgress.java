// Stand-in for lzyzsd's DonutProgress: a view drawing a progress ring with the percentage in its centre.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private float progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        // The XML attributes reach only View, so colours, widths and text size stay fixed, while
        // DonutProgress reads them from its donut_ attributes.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(10 * density);
        text.setTextSize(18 * density);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.rgb(66, 145, 241));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ring.setColor(Color.rgb(204, 204, 204));
        canvas.drawOval(bounds, ring);
        ring.setColor(Color.rgb(66, 145, 241));
        canvas.drawArc(bounds, -90, 360f * progress / max, false, ring);
        float baseline = getHeight() / 2f - (text.descent() + text.ascent()) / 2;
        canvas.drawText((int) progress + "%", getWidth() / 2f, baseline, text);
    }
}
