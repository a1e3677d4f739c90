// Stand-in for the vendor push SDK (not served by a registry): a push message as it arrives,
// before BaseAlarmReceiver turns it into an AlarmInfo.
package sdk.platform.core.model.entity;

import java.io.Serializable;

import sdk.platform.core.api.push.PushSource;

public class PushMessage implements Serializable {
    public String deviceId;
    public int type;
    public String message;
    public String time;
    public int channel;
    public PushSource source;

    @Override
    public String toString() {
        return "PushMessage{" + deviceId + ", type=" + type + ", message=" + message + ", time=" + time
                + ", channel=" + channel + ", source=" + source + '}';
    }
}
