/*
 * Shows a horizontally scrolling ruler in which each adapter position stands for span() seconds
 * from startTime. Half-width padding puts the view's centre at getPaddingLeft(), and time and
 * scroll position convert both ways: scrollToCurrent turns currentTime into a position and pixel
 * offset, and timeAtPointer reads the time under the centre back from the laid-out children. A
 * scroll listener tracks user drags and reports times to the indicate listener. A main-thread
 * Handler runs the once-a-second driven tick, the timed refresh and a single pending return task.
 * Item views draw recordings and alarms from two shared lists at draw time, so every change to
 * those lists is followed by notifyDataSetChanged.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEventType;
import com.zaldefen.ulifeplus.views.timebar.listener.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timebar.listener.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timebar.model.TimeScale;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A horizontal playback timeline: scale items of TimeScale seconds between a start and an end time (epoch
 * seconds), with recordings (Normal events) and alarms drawn on them and a pointer at the centre. Dragging it
 * reports the time under the pointer; during playback it is driven forward with the clock (drivenScrollTo).
 */
public class TimeScaleRecyclerView extends RecyclerView {
    /**
     * Kept in CloudEvent's natural order by merge. findNextEvent returns the first match in that
     * order, and getLastNormalEventStartTime takes the last element.
     */
    private final List<CloudEvent> normalEvents = new ArrayList<>();
    private final List<CloudEvent> alarmEvents = new ArrayList<>();
    /**
     * Every tick and task posted here runs on the UI thread, so it may touch views directly.
     * onDetachedFromWindow removes all of them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayoutManager layoutManager;
    /**
     * Every scale item has this pixel width, so one pixel stands for span()/itemWidth seconds. For
     * example, TwoHour is 7200 s over 240 px at density 2, which is 30 s per pixel.
     */
    private final int itemWidth;
    private final Paint pointerPaint = new Paint();

    private TimeScale timeScale = TimeScale.TwoHour;
    private long startTime;
    private long endTime;
    private long currentTime;
    /**
     * True from SCROLL_STATE_DRAGGING until the scroll goes idle, including any fling that
     * follows. While it is true, drivenTick does not move the pointer and onScrolled reports
     * times.
     */
    private boolean dragging;
    private boolean autoMoveToNextTime;
    /**
     * -1 means no driven scroll. Otherwise it is the time that was under the pointer at
     * drivenClock, which is an elapsedRealtime value in milliseconds.
     */
    private long drivenTime = -1;
    private long drivenClock;
    /**
     * Period of refreshTick in seconds; setRefreshTime keeps it at 1 or more.
     */
    private int refreshSeconds = 30;
    private OnTimeIndicateListener indicateListener;
    private OnTimedRefreshListener refreshListener;
    private Runnable returnTask;

    /**
     * Reposts itself every second until it is removed, and stops reposting once drivenTime is
     * negative. During a drag it skips moving but keeps ticking, so the first tick after the drag
     * moves the pointer back to the clock-driven time unless the caller restarts or resets the
     * driven scroll.
     */
    private final Runnable drivenTick = new Runnable() {
        @Override
        public void run() {
            if (drivenTime < 0) return;
            if (!dragging) {
                long t = getSimulateDrivenScrollTime();
                // When the driven time falls outside every recording, it jumps to the next
                // recording and restarts the clock there. For example, with recordings 100–200 and
                // 300–400 and t = 205, drivenTime becomes 300. With no later recording, it keeps
                // moving through the gap.
                if (autoMoveToNextTime && findEvent(CloudEventType.Normal, t) == null) {
                    CloudEvent next = findNextEvent(CloudEventType.Normal, t);
                    if (next != null) {
                        drivenTime = next.getStartTime();
                        drivenClock = SystemClock.elapsedRealtime();
                        t = drivenTime;
                    }
                }
                // setCurrentTime moves the pointer without notifying the indicate listener.
                setCurrentTime(t);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Reposts with the current refreshSeconds, so a new setRefreshTime value applies from the next
     * period onward.
     */
    private final Runnable refreshTick = new Runnable() {
        @Override
        public void run() {
            if (refreshListener != null) refreshListener.onTimedRefresh();
            handler.postDelayed(this, refreshSeconds * 1000L);
        }
    };

    public TimeScaleRecyclerView(Context context) {
        this(context, null);
    }

    public TimeScaleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // Lets items draw into the half-width padding set in onSizeChanged, so the ruler stays
        // visible under both halves of the view at the ends of the range.
        setClipToPadding(false);
        pointerPaint.setColor(Color.RED);
        pointerPaint.setStrokeWidth(3);
        // The default range is the last 24 hours up to now, in epoch seconds.
        endTime = System.currentTimeMillis() / 1000;
        startTime = endTime - 24 * 3600;
        setAdapter(new ScaleAdapter());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A drag start reports isSet false once. Going idle after a drag reads the final
                // time and reports it with isSet true, as the user's choice. A fling passes
                // through SETTLING without changing dragging, so the final report comes only when
                // the fling stops.
                if (newState == SCROLL_STATE_DRAGGING && !dragging) {
                    dragging = true;
                    notifyIndicate(false);
                } else if (newState == SCROLL_STATE_IDLE && dragging) {
                    dragging = false;
                    currentTime = timeAtPointer();
                    notifyIndicate(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolls made during a drag are reported. Scrolls caused by scrollToCurrent
                // while not dragging never reach the listener.
                if (dragging) {
                    currentTime = timeAtPointer();
                    notifyIndicate(false);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With half the width as padding on each side, the centre equals getPaddingLeft(), which
        // timeAtPointer relies on. Both the first item's left edge and the last item's right edge
        // can then reach the pointer.
        setPadding(w / 2, 0, w / 2, 0);
        // Re-applies the position now that the width, and with it the padding, is known.
        scrollToCurrent();
    }

    @Override
    public void draw(Canvas c) {
        // The pointer is drawn after the children so it stays on top of them.
        super.draw(c);
        float x = getWidth() / 2f;
        c.drawLine(x, 0, x, getHeight(), pointerPaint);
    }

    // ---- time and position ----

    private int span() {
        return timeScale.getSeconds();
    }

    private int itemCount() {
        // The ceiling of range/span, and never less than 1. A 86400 s range gives 12 TwoHour items
        // or 2160 FortySecond items, and a 100 s range at 40 s per item gives (100+39)/40 = 3.
        return (int) Math.max(1, (endTime - startTime + span() - 1) / span());
    }

    private long clamp(long t) {
        return Math.max(startTime, Math.min(endTime, t));
    }

    /** The time under the centre pointer, from the laid-out scale items. */
    private long timeAtPointer() {
        // Finds the child that spans the centre and adds the pixel offset, scaled to seconds, to
        // that item's start. For example, with TwoHour and a 240 px width, position 3 and a left
        // edge 60 px before the centre give startTime + 21600 + 1800. If no child covers the
        // centre, currentTime is returned unchanged.
        int centre = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLeft() <= centre && centre < child.getRight()) {
                int position = getChildAdapterPosition(child);
                return clamp(startTime + (long) position * span() + (long) (centre - child.getLeft()) * span() / itemWidth);
            }
        }
        return currentTime;
    }

    /**
     * Inverse of timeAtPointer. For an offset of 9000 s with TwoHour and 240 px items, this gives
     * position 1 and within = 1800*240/7200 = 60, and the offset of -60 places that pixel at the
     * padded start edge, where the pointer is.
     */
    private void scrollToCurrent() {
        long offset = currentTime - startTime;
        int position = (int) (offset / span());
        int within = (int) ((offset % span()) * itemWidth / span());
        layoutManager.scrollToPositionWithOffset(position, -within);
    }

    private void notifyIndicate(boolean isSet) {
        if (indicateListener == null) return;
        // Index of the item holding currentTime. The second listener argument is true when
        // currentTime is at or after the present, in epoch seconds.
        int position = (int) ((currentTime - startTime) / span());
        // "The last one": the pointer is at the present, after which nothing is recorded yet.
        indicateListener.onTimeIndicate(isSet, currentTime >= System.currentTimeMillis() / 1000, position, currentTime, startTime, endTime,
                findEvent(CloudEventType.Normal, currentTime), findSeekEvent(currentTime));
    }

    /**
     * Returns the recording covering t, otherwise the first recording starting after t, otherwise
     * null.
     */
    private CloudEvent findSeekEvent(long t) {
        CloudEvent event = findEvent(CloudEventType.Normal, t);
        return event != null ? event : findNextEvent(CloudEventType.Normal, t);
    }

    /** Moves the pointer to a time without reporting it. */
    public void setCurrentTime(long time) {
        currentTime = clamp(time);
        scrollToCurrent();
    }

    /** Moves the pointer to a time and reports it as the user's choice. */
    public void scrollToTime(long time) {
        setCurrentTime(time);
        notifyIndicate(true);
    }

    public void setTimeRange(long start, long end) {
        // Accepts the bounds in either order. currentTime is clamped into the new range, and
        // refreshView rebinds the items and re-scrolls because the position mapping depends on
        // startTime.
        startTime = Math.min(start, end);
        endTime = Math.max(start, end);
        currentTime = clamp(currentTime);
        refreshView();
    }

    public long getEndTime() {
        return endTime;
    }

    public void setTimeScale(TimeScale scale) {
        // Setting the same scale does nothing. A new scale changes the item count, the
        // pixel-to-seconds ratio and the label pattern, so the view is refreshed.
        if (scale == timeScale) return;
        timeScale = scale;
        refreshView();
    }

    public void refreshView() {
        // Runs before scrollToCurrent so that the item count already matches the new range or
        // scale.
        getAdapter().notifyDataSetChanged();
        scrollToCurrent();
    }

    // ---- driven scroll (playback) ----

    /** Starts moving the pointer with the clock from a time; returns the time it starts at. */
    public long drivenScrollTo(long time) {
        // setCurrentTime clamps, so drivenTime is the clamped time, and the clamped value is what
        // gets returned. With range 1000–2000, drivenScrollTo(2500) returns 2000. Any pending tick
        // is removed so only one loop runs.
        setCurrentTime(time);
        drivenTime = currentTime;
        drivenClock = SystemClock.elapsedRealtime();
        handler.removeCallbacks(drivenTick);
        handler.postDelayed(drivenTick, 1000);
        return drivenTime;
    }

    public void resetDrivenScroll() {
        handler.removeCallbacks(drivenTick);
        drivenTime = -1;
    }

    /** Where the driven pointer is (or would be, while the user drags); the pointer's time when not driven. */
    public long getSimulateDrivenScrollTime() {
        // Counts elapsed whole seconds on the monotonic clock, so changes to the wall clock have
        // no effect. For example, drivenTime 5000 with 3.7 s elapsed gives 5003, clamped to the
        // range.
        if (drivenTime < 0) return currentTime;
        return clamp(drivenTime + (SystemClock.elapsedRealtime() - drivenClock) / 1000);
    }

    public void setAutoMoveToNextTime(boolean autoMove) {
        autoMoveToNextTime = autoMove;
    }

    public void postReturnTask(Runnable task, long delayMillis) {
        // Only one return task is pending at any time, because posting a new one cancels the
        // previous one.
        removeReturnTask();
        returnTask = task;
        handler.postDelayed(task, delayMillis);
    }

    public void removeReturnTask() {
        if (returnTask != null) handler.removeCallbacks(returnTask);
        returnTask = null;
    }

    // ---- events ----

    /** Replaces the recordings and alarms shown (the lists are copied: callers reuse theirs). */
    public void setEventLists(List<CloudEvent> events, List<CloudEvent> alarms) {
        // Clearing first means merge also drops duplicates inside the incoming lists. Only the
        // elements are kept, not the list objects.
        normalEvents.clear();
        alarmEvents.clear();
        updateEventLists(events, alarms);
    }

    /** Adds recordings and alarms not shown yet. */
    public void updateEventLists(List<CloudEvent> events, List<CloudEvent> alarms) {
        merge(normalEvents, events);
        merge(alarmEvents, alarms);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * An event counts as a duplicate when its start time and event type equal those of a kept
     * event, and the kept one stays. A null list is skipped. The whole list is re-sorted by
     * CloudEvent's natural order after each merge.
     */
    private static void merge(List<CloudEvent> into, List<CloudEvent> from) {
        if (from == null) return;
        for (CloudEvent e : from) {
            boolean known = false;
            for (CloudEvent k : into) {
                if (k.getStartTime() == e.getStartTime() && k.getEventType() == e.getEventType()) {
                    known = true;
                    break;
                }
            }
            if (!known) into.add(e);
        }
        Collections.sort(into);
    }

    public void clearData() {
        normalEvents.clear();
        alarmEvents.clear();
        getAdapter().notifyDataSetChanged();
    }

    private List<CloudEvent> listOf(CloudEventType type) {
        // Every type other than Normal reads the alarm list.
        return type == CloudEventType.Normal ? normalEvents : alarmEvents;
    }

    /** The event of a type that covers a time, or null. */
    public CloudEvent findEvent(CloudEventType type, long time) {
        for (CloudEvent e : listOf(type)) {
            // For Normal, any event in the recordings list matches, whatever its type. Other types
            // must match exactly. The interval is half-open: an event from 100 to 200 covers 100
            // but not 200.
            if ((type == CloudEventType.Normal || e.getEventType() == type) && e.getStartTime() <= time && time < e.getEndTime()) {
                return e;
            }
        }
        return null;
    }

    /** The first event of a type that starts after a time, or null. */
    public CloudEvent findNextEvent(CloudEventType type, long time) {
        for (CloudEvent e : listOf(type)) {
            // Returns the first event, in the sorted list order, whose start is strictly after
            // time.
            if ((type == CloudEventType.Normal || e.getEventType() == type) && e.getStartTime() > time) return e;
        }
        return null;
    }

    public long getLastNormalEventStartTime() {
        // Returns 0 when the list is empty.
        return normalEvents.isEmpty() ? 0 : normalEvents.get(normalEvents.size() - 1).getStartTime();
    }

    public long getLastAlarmEventEndTime() {
        return alarmEvents.isEmpty() ? 0 : alarmEvents.get(alarmEvents.size() - 1).getEndTime();
    }

    // ---- timed refresh ----

    public void setRefreshTime(int seconds) {
        refreshSeconds = Math.max(1, seconds);
    }

    public void setOnTimedRefreshListener(OnTimedRefreshListener listener) {
        refreshListener = listener;
    }

    public void startTimedRefresh() {
        // Removes the pending tick first so repeated starts do not run two loops. The first
        // callback comes after one full period, not immediately.
        handler.removeCallbacks(refreshTick);
        handler.postDelayed(refreshTick, refreshSeconds * 1000L);
    }

    public void stopTimedRefresh() {
        handler.removeCallbacks(refreshTick);
    }

    public void setOnTimeIndicateListener(OnTimeIndicateListener listener) {
        indicateListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the driven tick, the timed refresh and any return task together.
        handler.removeCallbacksAndMessages(null);
    }

    // ---- scale items ----

    private class ScaleAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ScaleItemView view = new ScaleItemView(parent.getContext());
            // Width is fixed to itemWidth, which all the time and pixel conversions assume.
            view.setLayoutParams(new LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(view) {
            };
        }

        /**
         * Each position is bound to the start time of its item, startTime + position*span(). The
         * view then redraws from the shared event lists.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ((ScaleItemView) holder.itemView).bind(startTime + (long) position * span());
        }

        @Override
        public int getItemCount() {
            return itemCount();
        }
    }

    /** One scale item: a tick with its time, and the parts of recordings and alarms that fall in it. */
    private class ScaleItemView extends View {
        /**
         * One paint is reused for events, the tick and the label; its colour is set before each of
         * them is drawn.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private long itemStart;

        ScaleItemView(Context context) {
            super(context);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        }

        void bind(long start) {
            itemStart = start;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int h = getHeight();
            long itemEnd = itemStart + span();
            // Recordings are drawn in the band from h/3 to h/2, and alarms in the band from h/2 to
            // 2h/3.
            drawEvents(canvas, normalEvents, itemEnd, h / 3f, h / 2f);
            drawEvents(canvas, alarmEvents, itemEnd, h / 2f, 2 * h / 3f);
            paint.setColor(Color.GRAY);
            canvas.drawLine(0, 0, 0, h / 4f, paint);
            // Seconds appear only on FortySecond items. The time is formatted in the device's
            // default time zone.
            String pattern = timeScale == TimeScale.TwoHour ? "HH:mm" : "HH:mm:ss";
            canvas.drawText(new SimpleDateFormat(pattern, Locale.US).format(new Date(itemStart * 1000)), 4, h - 4, paint);
        }

        private void drawEvents(Canvas canvas, List<CloudEvent> events, long itemEnd, float top, float bottom) {
            for (CloudEvent e : events) {
                // Skips events that do not overlap [itemStart, itemEnd).
                if (e.getEndTime() <= itemStart || e.getStartTime() >= itemEnd) continue;
                // Clips each event to this item. For a 7200 s item that is 240 px wide, an event
                // from itemStart+1800 to itemStart+9000 draws from 60 to min(240, 300) = 240, and
                // the next item draws the rest.
                float left = Math.max(0, (e.getStartTime() - itemStart) * (float) getWidth() / span());
                float right = Math.min(getWidth(), (e.getEndTime() - itemStart) * (float) getWidth() / span());
                // An event with no type is drawn green.
                paint.setColor(e.getEventType() == null ? Color.GREEN : e.getEventType().getColor());
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
