package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEventType;

/**
 * A cloud recording between two times (epoch seconds) with the kind of alarm that triggered it, as its ordinal in
 * CloudEventType (0 none, 1 motion, 2 sound, 3 temperature); key names the recording.
 */
public class AlarmEvent extends CloudEvent {
    private final int type;
    private final String key;

    public AlarmEvent(long startTime, long endTime, int type, String key) {
        super(startTime, endTime);
        this.type = type;
        this.key = key;
        CloudEventType[] types = CloudEventType.values();
        setEventType(type > 0 && type < types.length ? types[type] : CloudEventType.Normal);
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
