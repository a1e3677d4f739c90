package com.zaldefen.lan;

import app.core.sdk.common.thread.TaskExecutor;

import com.zaldefen.lan.contact.DevType;
import com.zaldefen.lan.entity.AvFrame;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.response.ReleaseResponse;
import com.zaldefen.lan.response.SetDeviceWifiInfoResponse;
import com.zaldefen.lan.result.BaseResult;

import debug.log.util.core.Logger;

import java.util.ArrayList;
import java.util.List;

/** The direct (LAN or the device's own hotspot) link to one device, through the LAN SDK's session. */
public class LanConnection extends LanSession {
    public static final String DEFAULT_USER = "admin";
    public static final String DEFAULT_PASSWORD = "";

    public LanConnection(String addr, int port, String deviceId, String userName, String password) {
        super(addr, port, deviceId, userName, password);
    }

    /** Searches the network for devices, waiting up to timeoutMs for answers. */
    public static List<LanDevice> searchLanDevice(DevType type, int timeoutMs) {
        List<LanDevice> devices = new ArrayList<>();
        int count = NativeLanSearchDevice(type.name(), timeoutMs);
        for (int i = 0; i < count; i++) {
            LanDevice device = new LanDevice();
            LanGetDeviceBySearch(i, device);
            devices.add(device);
        }
        return devices;
    }

    /** Sends the Wi-Fi the device is to join; the answer is logged. */
    public void setDeviceWifi(String ssid, String password, int level) {
        TaskExecutor.getPool().execute(wifiRequest(ssid, password, level, new boolean[1]));
    }

    /** Sends the Wi-Fi the device is to join and waits: true when the device took it. */
    public boolean setDeviceWifiSyn(String ssid, String password, int level) {
        boolean[] accepted = new boolean[1];
        wifiRequest(ssid, password, level, accepted).run();
        return accepted[0];
    }

    private SetDeviceWifiInfoResponse wifiRequest(String ssid, String password, int level, final boolean[] accepted) {
        return new SetDeviceWifiInfoResponse(this, ssid, password, level, SetDeviceWifiInfoResponse.TYPE_WIFI_SETTING) {
            @Override
            public void onResponseResult(BaseResult result) {
                accepted[0] = result.getResponseCode() == BaseResult.ResultCode.SUCCESS;
                Logger.log("LanConnection", "setDeviceWifi " + deviceId + " => " + result);
            }
        };
    }

    /** Closes both channels and the session. */
    public void release() {
        new ReleaseResponse(this) {
            @Override
            public void onResponseResult(BaseResult result) {
                Logger.log("LanConnection", "release " + deviceId + " => " + result);
            }
        }.run();
    }

    @Override
    public void eventCallback(int msgType, int errType, String errMsg) {
        Logger.log("LanConnection", "event " + msgType + "," + errType + "," + errMsg);
    }

    @Override
    public void streamCallback(AvFrame frame) {
        Logger.log("LanConnection", "frame " + frame.nAVType + " " + frame.dataLen);
    }
}
