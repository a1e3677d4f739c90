package com.zaldefen.ulifeplus.views.cloud.event;

import android.graphics.Color;

/**
 * What a stretch of cloud video holds; the ordinal is the server's alarm kind (1 motion, 2 sound,
 * 3 temperature). Each kind has its colour on the time scale.
 */
public enum CloudEventType {
    Normal(Color.parseColor("#4CAF50")),
    Motion(Color.parseColor("#FF9800")),
    Sound(Color.parseColor("#1E88E5")),
    Temp(Color.parseColor("#E53935"));

    private int color;

    CloudEventType(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
