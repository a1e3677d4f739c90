/*
 * An updatePushMsg event carrying the changed message and whether the change was marking it read.
 */
package com.zaldefen.ulifeplus.cloud.db.event;

import com.zaldefen.ulifeplus.entity.PushMessage;

public class PushMessageUpdatedEvent extends DataEvent {
    private final PushMessage pushMessage;
    private final boolean markRead;

    public PushMessageUpdatedEvent(int resultCode, PushMessage pushMessage, boolean markRead) {
        super(DataEventType.updatePushMsg, resultCode);
        this.pushMessage = pushMessage;
        this.markRead = markRead;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public boolean isMarkRead() {
        return markRead;
    }

    /**
     * Any non-zero result code counts as an error, so 0 is the only success.
     */
    public boolean isError() {
        return getResultCode() != 0;
    }
}
