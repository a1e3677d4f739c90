package com.zaldefen.ulifeplus.ui.devadd.addap;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.util.WifiConnector;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runs on the thread chosen by ioToMain. It sends the chosen SSID and password to the stored
 * device synchronously, then starts the phone-side retry. It never emits or completes.
 */
class WifiSwitchSubscriber implements ObservableOnSubscribe<Integer> {

    final DialogSureListener listener;

    WifiSwitchSubscriber(DialogSureListener listener) {
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        listener.activity.lanDevice = AddDeviceInfo.getInfo().mLanDevice;
        LanConnection connection = listener.activity.lanDevice.getConnection();
        // Acts only when the current SSID contains "VR". Otherwise nothing is sent, and the
        // loading dialog stays shown.
        if (WifiConnector.getCurrentSsid(listener.activity).contains("VR")) {
            boolean b = connection.setDeviceWifiSyn(listener.ssid, listener.passwordField.getText().toString().trim(), 1);
            // The phone-side switch starts only if the device accepted the settings. A false
            // result leaves the loading dialog shown.
            if (b) {
                listener.activity.connectWifiWithRetry(listener.ssid, listener.passwordField.getText().toString().trim());
            }
        }
    }
}
