/*
 * Handles device alarm pushes and the taps on the notifications they raise. onAlarm filters an
 * AlarmInfo through the push switches and its source, then builds a PushMessage with a display
 * time and a device or sub-device name. It saves the message through DataModule, posts
 * MessageEvent.NotifyInfo and shows a notification; door-bell alarms also open a call screen.
 * onReceive handles the app's own notification clicked and deleted actions: it clears the unread
 * count and picks a screen to open. The static unreadCounts map is the state both paths share.
 */
package com.zaldefen.ulifeplus.receiver;

import push.platform.sdk.common.type.AlarmSource;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.cloud.DataModule;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.NotificationHelper;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import push.platform.sdk.alarm.entity.AlarmInfo;
import push.platform.sdk.alarm.receiver.BaseAlarmReceiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.events.MessageEvent;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.notification.IotPushActivity;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of BroadcastReceiver that listen the alarm message
 * 
 */
public class UlifePushMsgBroadReceiver extends BaseAlarmReceiver {
	
	/**
	 * Unread alarm count per device uid. onAlarm increments it and passes it to the notification,
	 * and a click or delete removes the entry named by the NOTIFY_TAG extra. Being static, it
	 * lasts for the life of the process.
	 */
	public static Map<String, Integer> unreadCounts = new HashMap<>();
	
	
	@Override
	public void onAlarm(Context context, AlarmInfo devAlarmInfo) {
		Logger.debug("devAlarmInfo", "devAlarmInfo=" + devAlarmInfo.toString());

		// The global switch defaults to on when it has never been saved. It and the per-device
		// switch must both be true, or the alarm is dropped without a trace.
		boolean pushSwitch = PreferenceUtils.getBoolean(PreferenceUtils.PrefKey.pushSwitch, true);
		boolean enableFlag = DeviceManager.isPushEnabled(devAlarmInfo.uid);

		// 总开关是否有效,单路开关是否使能
		if (pushSwitch) {
			if (enableFlag) {
				// 如果是国内版本,且是FCM推送,不处理
				if (devAlarmInfo.source == AlarmSource.SOURCE_FCM && !AppUtils.isOverseasUser()) {
					return;
				}
				
				try {
					// For overseas users, an IoT-sourced alarm is dropped whenever a Firebase
					// token exists. If the token lookup throws, the exception is swallowed and the
					// alarm goes on.
					if (devAlarmInfo.source == AlarmSource.SOURCE_IOT
							&& AppUtils.isOverseasUser()) {
						String firebaseToken = FirebaseInstanceId.getInstance().getToken();
						if (!TextUtils.isEmpty(firebaseToken)) {
							return;
						}
					}
				} catch (Exception e) {
				}

				Device device = DeviceManager.getInstance().findDevice(devAlarmInfo.uid);
				// An alarm for a device not in the list still goes on, with a bare Device built
				// from the uid.
				if(device==null)
				{
					device = new Device(devAlarmInfo.uid);
				}
				
				// Alarm type 30 is never shown as a message; it only triggers unbindSmartDevice.
				if(devAlarmInfo.alarmType==30)
				{
					//设置套餐使能.
					CloudModule.getInstance().unbindSmartDevice(device.deviceUid,device.isOwn);
					return;
				}

				DataModule dataModule = DataModule.getInstance();
				if (dataModule == null)
					return;
				PushMessage pushMsg = new PushMessage();
				pushMsg.alarmType = devAlarmInfo.alarmType;

				try {
					// Both sources hold seconds and are turned into milliseconds, e.g. "120" gives
					// 120000. If neither is set or the text is not a number, the current time is
					// used.
					if (!TextUtils.isEmpty(devAlarmInfo.timestampStr)) {
						pushMsg.tsDisplay = Long.parseLong(devAlarmInfo.timestampStr) * 1000;
					} else if (!TextUtils.isEmpty(devAlarmInfo.url)) {
						pushMsg.tsDisplay = Long.parseLong(devAlarmInfo.url) * 1000;
					} else {
						pushMsg.tsDisplay = System.currentTimeMillis();
					}
				} catch (Exception e) {
					pushMsg.tsDisplay = System.currentTimeMillis();
				}

				pushMsg.tsArrived = System.currentTimeMillis();
				pushMsg.url = devAlarmInfo.url;
				pushMsg.uid = devAlarmInfo.uid;
				pushMsg.humitureValue = devAlarmInfo.humiture;

				pushMsg.name = TextUtils.isEmpty(device.deviceName)
						? PreferenceUtils.getString(device.deviceUid, "") : device.deviceName;
				// On multi-split devices the sub-device on the alarm's channel names the message,
				// falling back to a name saved under a key built from uid and channel. Otherwise
				// the channel is forced to 0.
				boolean isMultiSplit = PreferenceUtils.getBoolean(devAlarmInfo.uid + "_isMultiSplit", false);
				Logger.debug("push_msg", "receiveMsg >>> isMultiSplit=" + isMultiSplit);
				if (isMultiSplit) {
					Device.SubDevice subDevice = DeviceManager.getInstance().findSubDevice(devAlarmInfo.uid,
							devAlarmInfo.channel);
					pushMsg.name = subDevice == null
							? PreferenceUtils.getString(devAlarmInfo.uid + "_subDevChn=" + devAlarmInfo.channel + "_subDevName", "")
							: subDevice.subDevName;
					pushMsg.channel = devAlarmInfo.channel;
					pushMsg.subId = subDevice == null ? "" : subDevice.subId;
				}else{
					pushMsg.channel = 0;
				}

				Logger.debug("push_msg", "receiveMsg >>> pushMsg=" + pushMsg);

				// 保存or缓存

				int count = unreadCounts.get(pushMsg.uid) == null ? 0 : unreadCounts.get(pushMsg.uid);
				unreadCounts.put(pushMsg.uid, ++count);

				if (AppUtils.isSpecialDeviceType(pushMsg.alarmType)) {
					// Here the url holds a yyyyMMddHHmmss time followed by a 6-character sensor
					// key. The time replaces tsDisplay, and a parse error keeps the earlier value.
					// The key looks up the sensor's type and name in the uid + "iot" preferences
					// file.
					String time = pushMsg.url.substring(0, pushMsg.url.length() - 6);
					@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
					try {
						pushMsg.tsDisplay = sdf.parse(time).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					time = pushMsg.url.substring(pushMsg.url.length() - 6);
					SharedPreferences sharedPreferences = context.getSharedPreferences(pushMsg.uid + "iot", 0);
					int type = sharedPreferences.getInt(time + ":type", -1);
					pushMsg.detail = sharedPreferences.getString(time + ":name", null);
					pushMsg.subId = time;
					// For an unknown sensor, the code requests the sensor list, undoes the count
					// increment and drops the alarm unsaved. A known sensor's type is stored in
					// url.
					if (type == -1) {
						CloudModule.getInstance().getDevSensorList(pushMsg.uid);
						unreadCounts.put(pushMsg.uid, count - 1);
						return;
					} else {
						pushMsg.url = type + "";
					}
				}
				
				dataModule.saveMessage(pushMsg);
				// 发送事件
				EventBus.getDefault().post(new MessageEvent.NotifyInfo());

				// The device's hashCode is passed as the notification id, along with the running
				// unread count.
				Logger.warn("push_msg", "uid = " + pushMsg.uid + ",id_code=" + device.hashCode() + ",count=" + count);
				// 显示通知
				NotificationHelper.getInstance().showNotification(context, pushMsg, count, device.hashCode());
				
				// 门铃推送,通知对话框
				if (pushMsg.alarmType == 22 && device.getPushDoorCallingEnable()) {
					//通知是门铃。则呼叫
						DeviceManager.getInstance().findDevice(pushMsg.uid);
						// A door-bell alarm (type 22) with door calling enabled opens the detail
						// screen with show type 11. NEW_TASK is needed because a receiver context
						// has no activity task.
						Intent it = new Intent(context, NotificationDetailActivityCM.class);
						it.putExtra("EXTRA_PUSH_MSG", pushMsg);
						it.putExtra("EXTRA_PUSH_SHOW_TYPE", 11);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);

				}
			}
		}

	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.warn("push_msg", "action = " + action);
		// The unread count is cleared before the null check, so even a tap without a message
		// resets it.
		if (TextUtils.equals(action, "com.zaldefen.pushmsg.notify.clicked")) {
			// 推送消息点击了
			PushMessage pushMsg = (PushMessage)intent.getSerializableExtra("EXTRA_PUSH_MSG");
			String notifyTag = intent.getStringExtra("NOTIFY_TAG");
			Logger.warn("push_msg", "notifyTag = " + notifyTag);
			if (!TextUtils.isEmpty(notifyTag)) {
				unreadCounts.remove(notifyTag);
			}
			if (null == pushMsg)
				return;
			
			Intent it;
			// user_type 12 always opens the main screen. Otherwise types 1000 and 1001 open the
			// package order page, and special device types open IotPushActivity.
			if (context.getResources().getInteger(R.integer.user_type) == 12) {
				it = new Intent(context, MainActivityCM.class);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}else {
				//套餐推送( 套餐过期提醒，套餐过期)
				if(pushMsg.alarmType== 1000 ||
						pushMsg.alarmType== 1001)
				{
					it = new Intent(context, PackageOrderActivity.class);
					it.putExtra("EXTRA_DEVICE_ID", pushMsg.uid);
					it.putExtra("EXTRA_PUSH_MSG", pushMsg);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}else if(AppUtils.isSpecialDeviceType(pushMsg.alarmType)) {
					it = new Intent(context, IotPushActivity.class);
					it.putExtra("EXTRA_PUSH_MSG", pushMsg);
					it.putExtra("EXTRA_DEVICE_ID", pushMsg.uid);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}else {

					it = new Intent();
					it.putExtra("EXTRA_PUSH_MSG", pushMsg);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// This Device is built from the uid only to read productType. For type 2 with
					// user type 20 or 9, alarm types 20 and 21 open nothing. Other alarms play
					// live if the push arrived under a minute ago (tsArrived + 60000 ms), or
					// replay the TF card from tsDisplay in seconds.
					Device thisDevice = new Device(pushMsg.uid,null,null);
					if(thisDevice.productType==2)//设备是IPC. 直接播放当前时间
					{
						Device device = DeviceManager.getInstance().findDevice(pushMsg.uid);
						int mType = UlifeplusApp.userType;
						if(20== mType || 9== mType  )
						{
							long ts = System.currentTimeMillis();
							if(pushMsg.alarmType==20	||  pushMsg.alarmType==21	) {
								return;
							}
							else {
								// Without user info or a known device, the detail screen opens
								// instead of playback.
								if (null == UlifeplusApp.instance.userInfo || device == null) {
									it.setClass(context, NotificationDetailActivityCM.class);
									context.startActivity(it);
								} else {
									if(ts<pushMsg.tsArrived+1*60*1000) {
										// 推送到达一分钟以内
										PlayActivity.start(context, pushMsg.uid,pushMsg.channel);
									}
									else
									{
										//打开TF卡播放
										TFPlayActivity.launchFromContext(context, thisDevice.deviceUid, 0,(pushMsg.tsDisplay|0)/1000, 1);
									}
								}
							}

							return;
						}
						else {
							// Other user types still reach the detail screen, flagged to jump to
							// its playback page.
							it.putExtra("EXTRA_JUMP_TO_BACK_PLAY_PAGE", true);
						}

					}
					it.setClass(context, NotificationDetailActivityCM.class);
				}
			}
			context.startActivity(it);
		} else if (TextUtils.equals(action, "com.zaldefen.pushmsg.notify.deleted")) {
			String notifyTag = intent.getStringExtra("NOTIFY_TAG");
			Logger.warn("push_msg", "notifyTag = " + notifyTag);
			if (!TextUtils.isEmpty(notifyTag)) {
				unreadCounts.remove(notifyTag);
			}
		} else {
			// Every other action is left to BaseAlarmReceiver.
			super.onReceive(context, intent);
		}
	}

}
