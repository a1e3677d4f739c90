/*
 * Holds a start and an end time in epoch seconds and a kind that defaults to Normal, formats
 * either time as text, and sorts by start.
 */
package com.zaldefen.ulifeplus.views.cloud.event;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A stretch of cloud video between two times (epoch seconds).
 */
public class CloudEvent implements Comparable<CloudEvent> {
    private long startTime;
    private long endTime;
    private CloudEventType eventType = CloudEventType.Normal;

    public CloudEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public CloudEventType getEventType() {
        return eventType;
    }

    public void setEventType(CloudEventType eventType) {
        this.eventType = eventType;
    }

    /** The start as "yyyy-MM-dd HH:mm:ss". */
    public String getStartTextTime() {
        return format(startTime);
    }

    /** The end as "yyyy-MM-dd HH:mm:ss". */
    public String getEndTextTime() {
        return format(endTime);
    }

    /**
     * Seconds times 1000 give the milliseconds Date takes, and the text is in the device's default
     * time zone. A new formatter is made per call because SimpleDateFormat keeps state and is not
     * safe to share across threads.
     */
    private static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    /** Orders by start time. */
    @Override
    public int compareTo(CloudEvent other) {
        // End time and kind are ignored, so two events with the same start compare as equal.
        return Long.compare(startTime, other.startTime);
    }

    @Override
    public String toString() {
        return "CloudEvent{" + startTime + "-" + endTime + ", " + eventType + '}';
    }
}
