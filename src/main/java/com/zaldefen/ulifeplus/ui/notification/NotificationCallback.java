/*
 * Defines the single dismissal callback of the notification screen.
 */
package com.zaldefen.ulifeplus.ui.notification;

 interface NotificationCallback {

    void onDismiss();

}
