package app.platform.sdk.core.model;

/** A message the platform keeps for the account. */
public class MsgInfo {
    public int msgId;
    public String deviceId;
    public int status;
    public String content;
    public long time;
}
