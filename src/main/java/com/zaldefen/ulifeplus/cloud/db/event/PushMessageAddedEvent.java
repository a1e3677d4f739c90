/*
 * An addPushMsg event carrying the message that was inserted, alongside the result code where 0
 * means success.
 */
package com.zaldefen.ulifeplus.cloud.db.event;

import com.zaldefen.ulifeplus.entity.PushMessage;

public class PushMessageAddedEvent extends DataEvent {
    private final PushMessage pushMessage;

    public PushMessageAddedEvent(int resultCode, PushMessage pushMessage) {
        super(DataEventType.addPushMsg, resultCode);
        this.pushMessage = pushMessage;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }
}
