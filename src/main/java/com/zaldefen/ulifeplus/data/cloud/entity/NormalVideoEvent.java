/*
 * Marks a cloud timeline span from a start to an end time as an ordinary recording by giving it
 * the Normal event type.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEventType;

public class NormalVideoEvent extends CloudEvent {
    public NormalVideoEvent(long timeStart, long timeEnd) {
        super(timeStart,timeEnd);
        setEventType(CloudEventType.Normal);
    }
}
