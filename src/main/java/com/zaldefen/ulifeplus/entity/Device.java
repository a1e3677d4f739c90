/*
 * Models one device of the user's list: its identity, flags set by list and connection code, a
 * lazily made DeviceConnection, and its sub-devices. The capability JSON in sDevCap is the source
 * for productType, isSupportTF and isSuportCloud. The constructor and saveDevCap re-derive those
 * three through refreshProductType. Full duplex, stream password, capability JSON and use count
 * live in PreferenceUtils under the uid plus a suffix, so every Device object with the same uid
 * sees the same values. compareTo orders devices by that stored use count.
 */
package com.zaldefen.ulifeplus.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaldefen.ulifeplus.util.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.platform.entity.SubDeviceInfo;
import app.platform.entity.VersionInfo;
import sdk.core.device.net.connection.DeviceConnection;
import sdk.core.net.device.code.ConnectErrorCode;

/**
 * A camera, doorbell, station or NVR of the user's list. The capability set is kept in
 * preferences under the uid, so a Device made from the uid alone knows its product type.
 */
public class Device implements Serializable, Comparable<Device> {
    /**
     * Keys are formed as uid + suffix: uid "A1" gives "A1_devCap", "A1_fullDuplex" and so on.
     */
    private static final String KEY_DEV_CAP = "_devCap";
    private static final String KEY_FULL_DUPLEX = "_fullDuplex";
    private static final String KEY_STREAM_PSW = "_streamPsw";
    private static final String KEY_FREQUENCY = "_frequencyOfUse";

    public String deviceUid;
    public String deviceName;
    public boolean isOwn;
    /** 2 for a base station (sub-devices on channels), else 1. */
    public int productType = 1;
    public int deviceType;
    public boolean isSuportCloud;
    public boolean isSupportTF;
    public boolean isSupportOldTF;
    public boolean isMultiSplit;
    public String deviceSfwVer;
    public String deviceHdwVer;
    /**
     * The synchronized wrapper does not cover iteration, so the finders lock the list itself.
     * saveSubDeviceList swaps in a new wrapped list rather than changing this one.
     */
    public List<SubDevice> subDevList = Collections.synchronizedList(new ArrayList<SubDevice>());
    /** 9 once the device's channels are open. */
    public int createChn;
    public boolean hasDevNewUpdate;
    public boolean isOnline;
    public Map<Integer, Integer> pinPortStatusMap;
    public VersionInfo versionInfo;
    /** The capability set as JSON (a DevCap). */
    public String sDevCap;

    /**
     * Being transient, it is left out of Java serialization, so a deserialized Device starts with
     * null here and getConnection makes a new one.
     */
    private transient DeviceConnection connection;
    private ConnectErrorCode connType;
    private boolean platDevOnline;
    private int talkTypeSupported;
    private boolean pushMsgOpen = true;
    private boolean pushDoorCallingEnable = true;
    private int camSwitchStatus = 1;

    public Device(String deviceUid) {
        this(deviceUid, null, null);
    }

    /**
     * An empty or null devCapJson falls back to the JSON stored for the uid. refreshProductType
     * must run after sDevCap is set, since it derives the product fields from it.
     */
    public Device(String deviceUid, String devCapJson, ConnectErrorCode connType) {
        this.deviceUid = deviceUid;
        this.connType = connType;
        this.sDevCap = TextUtils.isEmpty(devCapJson) ? PreferenceUtils.getString(deviceUid + KEY_DEV_CAP, null) : devCapJson;
        refreshProductType();
    }

    /**
     * This device's connection, made once.
     */
    public synchronized DeviceConnection getConnection() {
        // The method is synchronized on the Device, so two threads asking at once get the same
        // connection rather than two.
        if (connection == null) {
            connection = new DeviceConnection(deviceUid);
        }
        return connection;
    }

    public boolean isPlatDevOnline() {
        return platDevOnline;
    }

    public void setPlatDevOnline(boolean online) {
        this.platDevOnline = online;
    }

    public void setOnline(boolean online) {
        this.isOnline = online;
    }

    public void setCreateChn(int createChn) {
        this.createChn = createChn;
    }

    public ConnectErrorCode getConnType() {
        return connType;
    }

    public void setConnType(ConnectErrorCode connType) {
        this.connType = connType;
    }

    public int getTalkTypeSupported() {
        return talkTypeSupported;
    }

    public void setTalkTypeSupported(int talkTypeSupported) {
        this.talkTypeSupported = talkTypeSupported;
    }

    /** Talk type 2 is full duplex. */
    public boolean isSupportFullDuplex() {
        return talkTypeSupported == 2;
    }

    public boolean isOpenFullDuplex() {
        // Read from preferences on each call, defaulting to off. setFullDuplex is static, so the
        // setting can be written by uid without a Device object.
        return PreferenceUtils.getBoolean(deviceUid + KEY_FULL_DUPLEX, false);
    }

    public static void setFullDuplex(String deviceUid, boolean open) {
        PreferenceUtils.putBoolean(deviceUid + KEY_FULL_DUPLEX, open);
    }

    public boolean isPushMsgOpen() {
        return pushMsgOpen;
    }

    public void setPushMsgOpen(boolean open) {
        this.pushMsgOpen = open;
    }

    public boolean getPushDoorCallingEnable() {
        return pushDoorCallingEnable;
    }

    public void setPushDoorCallingEnable(boolean enable) {
        this.pushDoorCallingEnable = enable;
    }

    public int getCamSwitchStatus() {
        return camSwitchStatus;
    }

    public void setCamSwitchStatus(int camSwitchStatus) {
        this.camSwitchStatus = camSwitchStatus;
    }

    public String getStreamPsw() {
        // A missing key yields an empty string, not null.
        return PreferenceUtils.getString(deviceUid + KEY_STREAM_PSW, "");
    }

    public void setStreamPsw(String psw) {
        PreferenceUtils.putString(deviceUid + KEY_STREAM_PSW, psw);
    }

    /**
     * The capability set, null while none is known.
     */
    public DevCap getDevCap() {
        // A one-character string cannot be a JSON object, so it counts as absent. If Gson throws a
        // RuntimeException on bad JSON, the result is null as well. A new DevCap is parsed on
        // every call, so editing the returned object does not change sDevCap.
        if (TextUtils.isEmpty(sDevCap) || sDevCap.length() < 2) {
            return null;
        }
        try {
            return new Gson().fromJson(sDevCap, DevCap.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void saveDevCap(DevCap devCap) {
        // A null cap is ignored, and the stored JSON stays as it was.
        if (devCap != null) {
            saveDevCap(new Gson().toJson(devCap));
        }
    }

    public void saveDevCap(String devCapJson) {
        sDevCap = devCapJson;
        // Stored under the uid so that a Device later built from the uid alone picks it up.
        PreferenceUtils.putString(deviceUid + KEY_DEV_CAP, devCapJson);
        refreshProductType();
    }

    public void clearDevCap() {
        // No refreshProductType here, so productType, isSupportTF and isSuportCloud keep their
        // last derived values.
        sDevCap = null;
        PreferenceUtils.remove(deviceUid + KEY_DEV_CAP);
    }

    private void refreshProductType() {
        DevCap cap = getDevCap();
        // With station 1 and hasSdCard true, productType becomes 2 and isSupportTF becomes true.
        // With no cap, the three fields fall back to 1, false and false.
        productType = cap != null && cap.station == 1 ? 2 : 1;
        isSupportTF = cap != null && cap.hasSdCard;
        isSuportCloud = cap != null && cap.hasCloudStorage;
    }

    public SubDevice findSubDeviceByChannel(int channel) {
        // The first sub-device with a matching channel is returned; later ones with the same
        // channel are never reached.
        synchronized (subDevList) {
            for (SubDevice subDevice : subDevList) {
                if (subDevice.chnNum == channel) {
                    return subDevice;
                }
            }
        }
        return null;
    }

    public SubDevice findSubDeviceBySubDevId(String subId) {
        synchronized (subDevList) {
            for (SubDevice subDevice : subDevList) {
                // TextUtils.equals treats two nulls as equal, so a null subId matches a sub-device
                // whose subId is null.
                if (TextUtils.equals(subDevice.subId, subId)) {
                    return subDevice;
                }
            }
        }
        return null;
    }

    public boolean subDeviceListIsNotEmpty() {
        return subDevList != null && !subDevList.isEmpty();
    }

    public void saveSubDeviceList(List<SubDevice> subDevices) {
        // The entries are copied into a new synchronized list, so later changes to the caller's
        // list do not show here. A null argument makes the ArrayList constructor throw.
        subDevList = Collections.synchronizedList(new ArrayList<>(subDevices));
    }

    /**
     * Sets the sub-devices' online state from the platform's status text, a JSON array of
     * {"subId": .., "onlineStatus": 1 = online}.
     */
    public void updateSubDeviceStatus(String statusJson) {
        if (TextUtils.isEmpty(statusJson)) {
            return;
        }
        SubDeviceInfo[] statusList;
        try {
            statusList = new Gson().fromJson(statusJson, SubDeviceInfo[].class);
        } catch (RuntimeException e) {
            return;
        }
        // Statuses whose subId matches no sub-device are skipped. Any onlineStatus other than 1
        // marks the sub-device offline.
        for (SubDeviceInfo status : statusList) {
            SubDevice subDevice = findSubDeviceBySubDevId(status.subId);
            if (subDevice != null) {
                subDevice.isOnline = status.onlineStatus == 1;
            }
        }
    }

    /**
     * Counts one more use of this device.
     */
    public void refreshFrequencyOfUse() {
        // An unset count reads as 0, so the first use stores 1; a stored 4 becomes 5.
        PreferenceUtils.put(deviceUid + KEY_FREQUENCY, PreferenceUtils.getInt(deviceUid + KEY_FREQUENCY, 0) + 1);
    }

    /**
     * The most used devices first.
     */
    @Override
    public int compareTo(Device other) {
        // The arguments are swapped (other first), so the higher count sorts earlier. With counts
        // 5 and 2, comparing the 5-count device gives a negative result.
        return Integer.compare(PreferenceUtils.getInt(other.deviceUid + KEY_FREQUENCY, 0),
                PreferenceUtils.getInt(deviceUid + KEY_FREQUENCY, 0));
    }

    @Override
    public String toString() {
        return "Device{" + deviceUid + ", " + deviceName + ", type=" + deviceType + ", product=" + productType
                + ", platOnline=" + platDevOnline + ", online=" + isOnline + ", createChn=" + createChn + '}';
    }

    /**
     * A camera on one channel of a station or NVR.
     */
    public static class SubDevice implements Serializable {
        public String devId;
        public String subId;
        public String subDevName;
        /**
         * This is the channel number that findSubDeviceByChannel matches.
         */
        public int chnNum;
        public boolean isOnline;
    }
}
