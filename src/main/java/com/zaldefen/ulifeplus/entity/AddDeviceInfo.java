/*
 * Keeps one process-wide instance holding what is gathered while a device is being added: how it
 * is added, its identifiers and type, Wi-Fi credentials, LAN connection, sound-wave pairing data
 * and the add methods it supports. Callers take the shared instance from getInfo, fill its public
 * fields step by step, and call release once adding ends. release first releases the connection of
 * any held LAN device, then drops the instance, so the next getInfo starts with default field
 * values.
 */
package com.zaldefen.ulifeplus.entity;

import com.zaldefen.lan.LanDevice;

/**
 * @Description 暂存添加的设备信息
 */
public class AddDeviceInfo {

    public static final int TYPE_WIFI = 0x01;
    public static final int TYPE_CODE = 0x02;
    public static final int TYPE_LAN = 0x03;
    public static final int TYPE_SHARE = 0x04;
    public static final int TYPE_SETTING_WIFI = 0x05;
    public static final int TYPE_VOICE = 0x06;//声波
    public static final int TYPE_AP = 0x07;

    private static AddDeviceInfo addDeviceInfo = null;
    /**
     * Stays TYPE_SETTING_WIFI until a caller stores another of the TYPE_ codes above.
     */
    public int addType = AddDeviceInfo.TYPE_SETTING_WIFI;
    public String devUid;
    public String devName;
    public int smartWifiModule;
    public int devType=1;
    //WIFI
    public String ssid;
    public String wifiPsw;
    public String bssid;
    //LAN
    public int localIp;
    public LanDevice mLanDevice;
    //VOICE
    public String phoneMac;
    public int voiceHZ;
    // SUPPORT
    public boolean isSupportWIFI;
    public boolean isSupportQR;
    public boolean isSupportLAN;
    public boolean isSupportAP;
    public boolean isSupportVOICE;
    // AP
    public static boolean isAddByAp;
    public String apSSID;

    //4G
    public boolean isSupport4G;
    // share add
    public boolean isShareAdd;
    // support hard unbind
    public boolean isSupportHardUnbind;
    //delete soft
    public boolean isUnbind;
    private AddDeviceInfo() {
    }

    public static AddDeviceInfo getInfo() {
        if (addDeviceInfo == null) {
            synchronized (AddDeviceInfo.class) {
                // Checked again under the lock so two threads that both saw null do not each
                // create an instance.
                if (addDeviceInfo == null) {
                    addDeviceInfo = new AddDeviceInfo();
                }
            }
        }
        return addDeviceInfo;
    }

    public static void release() {
        // The connection is released before the reference is cleared, since afterwards nothing
        // here can reach it.
        if (addDeviceInfo != null && addDeviceInfo.mLanDevice != null) {
            addDeviceInfo.mLanDevice.getConnection().release();
            addDeviceInfo.mLanDevice = null;
        }
        addDeviceInfo = null;
    }

    @Override
    public String toString() {
        return "AddDeviceInfo{" +
                "addType=" + addType +
                ", devUid='" + devUid + '\'' +
                ", devName='" + devName + '\'' +
                ", smartWifiModule=" + smartWifiModule +
                ", devType=" + devType +
                ", ssid='" + ssid + '\'' +
                ", wifiPsw='" + wifiPsw + '\'' +
                ", bssid='" + bssid + '\'' +
                ", localIp=" + localIp +
                ", phoneMac='" + phoneMac + '\'' +
                ", voiceHZ=" + voiceHZ +
                ", isSupportWIFI=" + isSupportWIFI +
                ", isSupportQR=" + isSupportQR +
                ", isSupportLAN=" + isSupportLAN +
                ", isSupportAP=" + isSupportAP +
                ", isSupportVOICE=" + isSupportVOICE +
                ", isShareAdd=" + isShareAdd +
                '}';
    }
}
