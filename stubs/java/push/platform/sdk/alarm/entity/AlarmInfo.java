// Stand-in for the vendor push SDK (not served by a registry): one device alarm.
package push.platform.sdk.alarm.entity;

import push.platform.sdk.common.type.AlarmSource;

public class AlarmInfo {
    public String uid;
    public int alarmType;
    /** Epoch seconds as text, or empty. */
    public String timestampStr;
    /** The message text: a picture address, a time, or (IoT) "yyyyMMddHHmmss" + sensor id. */
    public String url;
    public double humiture;
    public int channel;
    public AlarmSource source;

    @Override
    public String toString() {
        return "AlarmInfo{" + uid + ", type=" + alarmType + ", time=" + timestampStr + ", url=" + url
                + ", humiture=" + humiture + ", channel=" + channel + ", source=" + source + '}';
    }
}
