/*
 * Shows its drawable through one image matrix built from two parts: a base matrix that fits the
 * picture centred in the view, and a zoom matrix holding the user's pinch scale and drag. fit
 * rebuilds the base and clears the zoom whenever the drawable or the size changes. Every change
 * then goes through apply, which combines the two, and the zoom field tracks the total scale so
 * pinches can be clamped.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its picture to the view and lets the user zoom it with two fingers (1x to
 * 4x) and move the zoomed picture with one finger.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX, lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with setImageMatrix instead of its own
        // fitting.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float next = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
                // Recomputes the step from the clamped total: at zoom 3.5, a factor of 1.5 becomes
                // 4 / 3.5, about 1.14.
                factor = next / zoom;
                zoom = next;
                // Scaling about the focus keeps the point between the fingers in place.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    public float getZoom() {
        return zoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can call this before this class's fields are initialised,
        // while zoomMatrix is still null.
        if (zoomMatrix != null) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Fits the picture centred in the view and resets the zoom. */
    private void fit() {
        Drawable d = getDrawable();
        zoom = 1f;
        zoomMatrix.reset();
        baseMatrix.reset();
        // With no drawable, no intrinsic size or a view not yet laid out, the base stays the
        // identity matrix.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        // Back at 1x any leftover pan is dropped, so the picture returns to its fitted place.
        if (zoom <= 1f) {
            zoomMatrix.reset();
        }
        drawMatrix.set(baseMatrix);
        // Base first, then zoom, so pinch and drag act in view coordinates.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags pan only with one finger, outside a pinch and when zoomed in; the last
                // position is updated regardless, so the next move does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > 1f) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    apply();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }
}
