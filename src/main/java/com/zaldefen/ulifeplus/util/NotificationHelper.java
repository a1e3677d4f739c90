/*
 * Posts, tracks and removes the alarm notifications for pushed messages. Each notification is
 * keyed by the device uid as its tag plus a caller-chosen id, so a second notify with the same
 * pair replaces the first. manager() creates the high-importance channel the first time it is
 * needed on API 26 and later. Each notification carries two broadcast intents back into the app,
 * one for a tap and one for a clear, and both carry the message and its uid. The cancel methods
 * find the system service through the application instance, not through a passed Context.
 */
package com.zaldefen.ulifeplus.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.PushMessage;

/**
 * Alarm notifications, one per device (tagged with its uid). Tapping or clearing one goes back to
 * UlifePushMsgBroadReceiver.
 */
public class NotificationHelper {
    /**
     * Both actions are sent only to this package, because broadcast() sets the package on the
     * intent.
     */
    public static final String ACTION_CLICKED = "com.zaldefen.pushmsg.notify.clicked";
    public static final String ACTION_DELETED = "com.zaldefen.pushmsg.notify.deleted";
    private static final String CHANNEL_ID = "alarm";
    /**
     * Created lazily in getInstance; the synchronized getter keeps two threads from each building
     * one.
     */
    private static NotificationHelper instance;

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * Creating the channel only when getNotificationChannel returns null makes this cheap to call
     * before every notify or cancel.
     */
    private NotificationManager manager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.alarm_type_alarm), NotificationManager.IMPORTANCE_HIGH));
        }
        return manager;
    }

    /**
     * The request code tells the PendingIntents apart. With FLAG_UPDATE_CURRENT, a later call with
     * the same action and code replaces the extras of the earlier intent rather than making a new
     * one.
     */
    private PendingIntent broadcast(Context context, String action, PushMessage message, int requestCode) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra("EXTRA_PUSH_MSG", message);
        intent.putExtra("NOTIFY_TAG", message.uid);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Shows the message; count is the number of unread alarms of its device.
     */
    public void showNotification(Context context, PushMessage message, int count, int notifyId) {
        // A device without a name shows its uid as the title.
        String title = TextUtils.isEmpty(message.name) ? message.uid : message.name;
        // With count 3 the text reads as the alarm type followed by " (3)"; a count of 0 or 1 adds
        // nothing.
        String text = AlarmTypeUtils.getAlarmTypeText(context, message.alarmType)
                + (count > 1 ? " (" + count + ")" : "");
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.app_logo_512)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(message.tsDisplay)
                .setAutoCancel(true)
                .setContentIntent(broadcast(context, ACTION_CLICKED, message, notifyId))
                .setDeleteIntent(broadcast(context, ACTION_DELETED, message, notifyId + 1));
        // The id is stored on the message before posting, so the receiver gets it with the message
        // and can cancel this exact notification.
        message.notificationId = notifyId;
        manager(context).notify(message.uid, notifyId, builder.build());
    }

    /**
     * Removes the device's notification (notifyId 0: whichever it has).
     */
    public void cancelNotification(String uid, int notifyId) {
        NotificationManager manager = manager(UlifeplusApp.instance);
        // A non-zero id removes just that notification of the device.
        if (notifyId != 0) {
            manager.cancel(uid, notifyId);
            return;
        }
        // With id 0, every active notification whose tag equals the uid is removed, whatever its
        // id.
        for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications()) {
            if (TextUtils.equals(uid, n.getTag())) {
                manager.cancel(n.getTag(), n.getId());
            }
        }
    }

    public void cancelAll() {
        manager(UlifeplusApp.instance).cancelAll();
    }
}
