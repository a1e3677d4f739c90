// Stand-in for the vendor push SDK (not served by a registry): turns the push broadcast
// "com.zaldefen.pushmsg.action" (EXTRA_PUSH_MSG = a push message) into onAlarm(AlarmInfo).
package push.platform.sdk.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import push.platform.sdk.alarm.entity.AlarmInfo;
import push.platform.sdk.common.type.AlarmSource;
import sdk.platform.core.api.push.PushSource;
import sdk.platform.core.model.entity.PushMessage;

public abstract class BaseAlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.zaldefen.pushmsg.action";

    public abstract void onAlarm(Context context, AlarmInfo alarmInfo);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            return;
        }
        Object extra = intent.getSerializableExtra("EXTRA_PUSH_MSG");
        if (!(extra instanceof PushMessage)) {
            return;
        }
        PushMessage message = (PushMessage) extra;
        AlarmInfo info = new AlarmInfo();
        info.uid = message.deviceId;
        info.alarmType = message.type;
        info.timestampStr = message.time;
        info.url = message.message;
        info.channel = message.channel;
        info.source = message.source == PushSource.FCM ? AlarmSource.SOURCE_FCM : AlarmSource.SOURCE_IOT;
        onAlarm(context, info);
    }
}
