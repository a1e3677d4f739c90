// Stand-in for a Firebase cloud message (needs the Play services app): its sender and data.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final long sentTime = System.currentTimeMillis();

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data == null ? new HashMap<String, String>() : data;
    }

    public String getFrom() {
        return from;
    }

    public String getCollapseKey() {
        return null;
    }

    public String getMessageId() {
        // Made from this object's hash code, not a server-given id as in Firebase.
        return String.valueOf(hashCode());
    }

    public String getMessageType() {
        return null;
    }

    public String getTo() {
        return null;
    }

    public Object getNotification() {
        return null;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getTtl() {
        return 0;
    }

    public Map<String, String> getData() {
        return data;
    }
}
