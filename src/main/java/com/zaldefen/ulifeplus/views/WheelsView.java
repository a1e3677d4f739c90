/*
 * Draws a scrolling list of text items in a fixed five-row height; totalScrollY is the pixel
 * offset from initPosition, and the item nearest the middle is the selection. Drags change the
 * offset directly. Flings go through the gesture listener and a repeating task on a single
 * background thread, whose messages reach the main-thread handler to redraw or settle. The
 * executor is shut down on detach and recreated on attach.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zaldefen.ulifeplus.util.WheelScrollTask;
import com.zaldefen.ulifeplus.util.WheelsFlingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical picker wheel: drag or fling it, it settles on the item in the middle. A fling runs
 * WheelScrollTask every 10 ms; the task posts 1000 to redraw and 2000 when it has stopped.
 */
public class WheelsView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    /**
     * Pixels scrolled; positive values move towards later items. Public, like the next three
     * fields, so classes in other packages can read and change them.
     */
    public int totalScrollY;
    public boolean isLoop;
    public float itemHeight;
    public int initPosition;
    /**
     * Bound to the main looper, so messages sent from the executor's thread run their redraw and
     * settle on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                settle();
            }
        }
    };

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private float lastY;
    private OnItemSelectedListener listener;

    public WheelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelsFlingListener(this));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        // Each row is twice the text size, so 16 sp text gives 32 sp rows.
        itemHeight = paint.getTextSize() * 2;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        invalidate();
    }

    public void setInitPosition(int position) {
        initPosition = position;
        totalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getItemsCount() {
        return items.size();
    }

    /** The index of the item in the middle. */
    public int getSelectedItem() {
        if (items.isEmpty()) {
            return -1;
        }
        // Example: itemHeight 64, totalScrollY 100 and initPosition 3 give 3 + round(1.5625) = 5;
        // with 5 items a looping wheel wraps to 0 and a plain one clamps to 4.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        return isLoop ? Math.floorMod(index, items.size()) : Math.max(0, Math.min(items.size() - 1, index));
    }

    public void cancelFuture() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    public void scrollBy(float velocity) {
        cancelFuture();
        // Starts at once and reruns 10 ms after each run ends; any earlier task is cancelled
        // first, so only one scroll task runs at a time.
        future = executor.scheduleWithFixedDelay(new WheelScrollTask(this, velocity), 0, 10, TimeUnit.MILLISECONDS);
    }

    private void settle() {
        // Snaps to the nearest item boundary: an offset of 100 with rows of 64 becomes 128.
        totalScrollY = Math.round(Math.round(totalScrollY / itemHeight) * itemHeight);
        invalidate();
        if (listener != null && !items.isEmpty()) {
            listener.onItemSelected(getSelectedItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures the detector consumes, such as a fling, skip the drag handling below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates, so moving the finger up gives a positive step.
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                invalidate();
                break;
            default:
                // Any other action, a lift or a cancel included, snaps to the nearest item.
                settle();
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down executor rejects new tasks, so a reattached view needs a new one.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        executor.shutdown();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores the parent's limits and is always five rows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Starts three rows above the centre row and draws eight rows, so partly visible rows at
        // both edges are covered while scrolling. Example: offset 0 draws rows -3 to 4.
        int first = Math.round(totalScrollY / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = initPosition + i;
            if (isLoop) {
                index = Math.floorMod(index, items.size());
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - totalScrollY;
            // Only the row within half an item of the centre is drawn black.
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(index), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }
}
