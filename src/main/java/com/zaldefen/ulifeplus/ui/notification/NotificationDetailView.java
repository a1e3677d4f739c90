/*
 * Declares what the notification presenter asks of its screen: message info, humidity, video
 * location or playback, and the device dialog.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.net.Uri;

import com.zaldefen.ulifeplus.entity.Device;

public interface NotificationDetailView {

    void showNotificationInfo(String alarmType, String time, String from);

    void showHumiture(double humitureValue,int alarmType);

    void openDeviceVideo(String url);

    void showDeviceDialog(Device device);

    /**
     * reTryPlay is true for a local record directory and false for a network URL; createTime is
     * then the file's last-modified time or 0.
     */
    void playVideo(Uri uri, boolean reTryPlay, long createTime, boolean fromDownload);
}
