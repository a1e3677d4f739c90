package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEventType;

/**
 * An alarm recorded between two times (epoch seconds). type is the alarm kind as its ordinal in CloudEventType
 * (1 motion, 2 sound, 3 temperature); key names the alarm's record.
 */
public class AlarmEvent extends CloudEvent {
    private final int type;
    private final String key;

    public AlarmEvent(long startTime, long endTime, int type, String key) {
        super(startTime, endTime);
        this.type = type;
        this.key = key;
        CloudEventType[] types = CloudEventType.values();
        setEventType(type > 0 && type < types.length ? types[type] : CloudEventType.Motion);
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
