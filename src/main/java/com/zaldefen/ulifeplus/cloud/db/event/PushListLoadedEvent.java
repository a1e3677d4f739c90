/*
 * A queryForAllPushMsg event that also carries the messages read from the database, so a listener
 * gets the result code and the list together.
 */
package com.zaldefen.ulifeplus.cloud.db.event;

import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

public class PushListLoadedEvent extends DataEvent {
    private final List<PushMessage> pushMessages;

    public PushListLoadedEvent(int resultCode, List<PushMessage> pushMessages) {
        super(DataEventType.queryForAllPushMsg, resultCode);
        this.pushMessages = pushMessages;
    }

    public List<PushMessage> getPushMessages() {
        return pushMessages;
    }
}
