// Stand-in for the AV SDK's video surface (com.obravia.avplayer.surface; not served): a GLSurfaceView
// that draws on demand and passes touches to a gesture listener, with optional pinch zoom.
package com.obravia.avplayer.surface;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GLFrameSurface extends GLSurfaceView {
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private boolean enableZoom;
    private float scale = 1.0f;

    public GLFrameSurface(Context context) {
        this(context, null);
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1.0f, Math.min(4.0f, scale * detector.getScaleFactor()));
                requestRender();
                return true;
            }
        });
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        // setRenderMode needs the render thread that super.setRenderer starts, so it must come
        // after; unlike GLSurfaceView's continuous default, a frame is drawn only after
        // requestRender.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setEnableZoom(boolean enableZoom) {
        this.enableZoom = enableZoom;
        if (!enableZoom) {
            scale = 1.0f;
        }
    }

    public float getScale() {
        return scale;
    }

    public void setOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
        if (gestureDetector != null) {
            gestureDetector.setOnDoubleTapListener(listener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (enableZoom) {
            handled = scaleDetector.onTouchEvent(event) && scaleDetector.isInProgress();
        }
        if (!handled && gestureDetector != null) {
            handled = gestureDetector.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }
}
