package com.zaldefen.ulifeplus.util;

import android.content.Context;

import com.livezon.anygate.R;

public class AlarmTypeUtils {

    /**
     * The name of an alarm type: 22 is a doorbell call, the rest are alarms.
     */
    public static String getAlarmTypeText(Context context, int alarmType) {
        return context.getString(alarmType == 22 ? R.string.calling : R.string.alarm_type_alarm);
    }
}
