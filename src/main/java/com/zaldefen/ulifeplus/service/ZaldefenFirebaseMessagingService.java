/*
 * Receives Firebase Cloud Messaging messages and passes app push notices on to the app's own push
 * receiver as a broadcast. Every message has its metadata logged. Only messages with a data
 * payload go further. The payload's "Body" entry must be a JSON string whose "Type" value names a
 * nested object. That object's fields are copied into a PushMessage marked as coming from FCM,
 * then sent to UlifePushMsgBroadReceiver.
 */
package com.zaldefen.ulifeplus.service;

import sdk.platform.core.api.push.PushSource;
import sdk.platform.core.model.entity.PushMessage;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import debug.log.util.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ZaldefenFirebaseMessagingService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    Logger.log("ZaldefenMessagingService", "From: " + remoteMessage.getFrom());
    Logger.log("ZaldefenMessagingService", "getCollapseKey: " + remoteMessage.getCollapseKey());
    Logger.log("ZaldefenMessagingService", "getMessageId: " + remoteMessage.getMessageId());
    Logger.log("ZaldefenMessagingService", "getMessageType: " + remoteMessage.getMessageType());
    Logger.log("ZaldefenMessagingService", "getTo: " + remoteMessage.getTo());
    Logger.log("ZaldefenMessagingService", "getNotification: " + remoteMessage.getNotification());
    Logger.log("ZaldefenMessagingService", "getSentTime: " + remoteMessage.getSentTime());
    Logger.log("ZaldefenMessagingService", "getTtl: " + remoteMessage.getTtl());

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {
      Logger.log("ZaldefenMessagingService", "Message data = " + remoteMessage.getData());

      // The payload map returns null for a missing "Body" key, and TextUtils.isEmpty treats null
      // like an empty string, so both stop here without a broadcast.
      String msgBody = remoteMessage.getData().get("Body");
      if (TextUtils.isEmpty(msgBody)) {
        return;
      }

      // Send push message
      try {
        JSONObject jsobj = new JSONObject(msgBody);
        // "Type" holds the key of the object that carries the real fields. If the body is
        // {"Type":"A","A":{...}}, then jsobj becomes the inner object under "A".
        String flag = jsobj.getString("Type");
        jsobj = jsobj.getJSONObject(flag);

        String SEND_PUSH_MESSAGE = "com.zaldefen.pushmsg.action";
        Intent intentbroad = new Intent(SEND_PUSH_MESSAGE);

        PushMessage pushMsg = new PushMessage();

        // Each field is copied only when present, so PushMessage keeps its own defaults for
        // missing ones. getInt also accepts numeric strings but throws JSONException on other
        // text.
        if (jsobj.has("devid")) pushMsg.deviceId = jsobj.getString("devid");

        if (jsobj.has("type")) pushMsg.type = jsobj.getInt("type");

        if (jsobj.has("msg")) pushMsg.message = jsobj.getString("msg");

        if (jsobj.has("time")) {
          pushMsg.time = jsobj.getString("time");
        }

        if (jsobj.has("channel")) {
          pushMsg.channel = jsobj.getInt("channel");
        } else {
          // A missing channel is set to 0 explicitly, unlike the other optional fields.
          pushMsg.channel = 0;
        }

        pushMsg.source = PushSource.FCM;
        intentbroad.putExtra("EXTRA_PUSH_MSG", pushMsg);
        String pkg = getPackageName();
        ComponentName component =
            new ComponentName(pkg, "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver");
        // Setting the component makes the broadcast explicit, so it reaches only the named
        // receiver class inside this app's package.
        intentbroad.setComponent(component);

        sendBroadcast(intentbroad);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
