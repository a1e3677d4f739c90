package com.zaldefen.ulifeplus.views.timebar.model;

/** Zoom of the playback timeline: how many seconds one scale item spans. */
public enum TimeScale {
    TwoHour(2 * 3600), FortySecond(40);

    private final int seconds;

    TimeScale(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
