package com.zaldefen.ulifeplus.cloud.db.event;

/**
 * A DataModule event: what was done (cmd) and its result code (0 = success).
 */
public class DataEvent {
    public enum DataEventType {
        queryForAllPushMsg, addPushMsg, updatePushMsg, deletePushMsg, deletePushMsgList, deleteDevicePushMsg
    }

    private final DataEventType cmd;
    private final int resultCode;

    public DataEvent(DataEventType cmd, int resultCode) {
        this.cmd = cmd;
        this.resultCode = resultCode;
    }

    public DataEventType getCmd() {
        return cmd;
    }

    public int getResultCode() {
        return resultCode;
    }
}
