package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.widget.Toast;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.util.WifiConnector;
import com.livezon.anygate.R;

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
        // Acts only when the current SSID contains "VR" (the phone is on the camera's hotspot).
        if (WifiConnector.getCurrentSsid(listener.activity).contains("VR")) {
            boolean b = connection.setDeviceWifiSyn(listener.ssid, listener.passwordField.getText().toString(), 1);
            // The phone-side switch starts only if the device accepted the settings.
            if (b) {
                listener.activity.connectWifiWithRetry(listener.ssid, listener.passwordField.getText().toString());
                return;
            }
        }
        // Nothing reached the camera: the loading dialog closes with a notice.
        listener.activity.runOnUiThread(() -> {
            listener.activity.closeDialog();
            Toast.makeText(listener.activity, R.string.connect_fails, Toast.LENGTH_SHORT).show();
        });
    }
}
