/*
 * Turns system network broadcasts into one app event: a MessageEvent.NotifyNet(1) on the default
 * EventBus whenever a connected network is reported. Wi-Fi on/off changes are only logged. The
 * three action checks are separate ifs, but each broadcast carries one action, so only one branch
 * runs.
 */
package com.zaldefen.ulifeplus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.zaldefen.ulifeplus.events.MessageEvent;

import debug.log.util.core.Logger;

import org.greenrobot.eventbus.EventBus;

public class NetBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Protected so that subclasses can log under their own tag.
	 */
	protected String logTag = "NetBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug(logTag, "onReceive >>> intent.getAction()=" + intent.getAction());

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Logger.debug(logTag, "wifiState:" + wifiState);
        }

		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// 获取联网状态的NetworkInfo 对象
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                // 获取联网状态
                NetworkInfo.State state  = ((NetworkInfo) parcelableExtra).getState();
                // 判断是否联网
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    EventBus.getDefault().post(new MessageEvent.NotifyNet(1));
                }
            }
        }

		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (info != null) {
				NetworkInfo.State state = info.getState();
				// Only a network that is both connected and available counts. In
				// ConnectivityManager, type 0 is mobile data and type 1 is Wi-Fi. Both post the
				// same event, so any other network type posts nothing.
				if (NetworkInfo.State.CONNECTED == state && info.isAvailable()) {
					if (0 == info.getType()) {// 数据网络连接
						EventBus.getDefault().post(new MessageEvent.NotifyNet(1));
					} else if (1 == info.getType()) { // wifi网络连接
						EventBus.getDefault().post(new MessageEvent.NotifyNet(1));
					}
				}
			}
		}
	}
}
