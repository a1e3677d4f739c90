package com.zaldefen.ulifeplus.data.cloud.entity;

/** One day of cloud records: its range in epoch seconds and the label shown for it. */
public class DayTime {
    private final long startTime;
    private final long endTime;
    private final String formatTime;

    public DayTime(long startTime, long endTime, String formatTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.formatTime = formatTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFormatTime() {
        return formatTime;
    }

    @Override
    public String toString() {
        return formatTime;
    }
}
