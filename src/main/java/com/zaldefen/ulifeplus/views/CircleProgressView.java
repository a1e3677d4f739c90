/*
 * Draws a progress ring in code, with a 6-pixel blue stroke, redrawn whenever max or progress
 * changes.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring that fills clockwise with progress / max.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setMax(int max) {
        this.max = max;
        // invalidate() schedules onDraw, so the ring follows every change without further calls.
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the stroke width because the stroke is centred on the path, and
        // half of it would otherwise fall outside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The sweep starts at -90 degrees, which is 12 o'clock. With progress 25 and max 100 the
        // sweep is 90 degrees, a quarter ring, and max 0 draws nothing instead of dividing by
        // zero.
        canvas.drawArc(bounds, -90, max == 0 ? 0 : 360f * progress / max, false, paint);
    }
}
