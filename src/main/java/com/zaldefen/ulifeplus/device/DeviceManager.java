/*
 * Process-wide registry of the user's devices, held in a synchronized list that is locked while it
 * is iterated. updateDevices merges a fresh device list into the existing one, keeping the
 * existing Device objects, disconnecting devices that have gone, and adding new ones. Push-enabled
 * flags and channel state are stored in preferences under keys built from the user name, plus the
 * server type for push keys.
 */
package com.zaldefen.ulifeplus.device;

import android.text.TextUtils;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.platform.ServerConfig;

public class DeviceManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static DeviceManager instance = new DeviceManager();
    /**
     * Single calls are synchronized, but any iteration must hold the list's own lock, as the
     * lookups here do.
     */
    private List<Device> deviceList = Collections.synchronizedList(new ArrayList<>());

    public static DeviceManager getInstance() {
        return instance;
    }

    private DeviceManager() {
    }

    public static boolean isPushEnabled(String deviceId) {
        // A device with no stored flag counts as enabled.
        return PreferenceUtils.get(buildPushKey(deviceId), true);
    }

    public static void setPushEnabled(String deviceId, boolean enabled) {
        PreferenceUtils.put(buildPushKey(deviceId), enabled);
    }

    private static String buildPushKey(String deviceId) {
        // With user "u1" on server type 2 and device "d9", the key is "u1_2PUSH:d9"; with no
        // logged-in user, missing preferences give "null_nullPUSH:d9".
        String basePrefix;
        UserInfo userInfo = UlifeplusApp.instance.userInfo;
        if (userInfo != null) {
            basePrefix = userInfo.userName + "_" + ServerConfig.getInstance().getServerType();
        } else {
            String username = PreferenceUtils.get(PreferenceUtils.PrefKey.USER_NAME, (String) null);
            String serverType = PreferenceUtils.get(PreferenceUtils.PrefKey.SERVER_TYPE, (String) null);
            basePrefix = username + "_" + serverType;
        }
        return basePrefix + "PUSH:" + deviceId;
    }

    /**
     * Returns the first sub-device with a matching channel, and only from multi-split devices
     * whose sub-device list is not empty; otherwise null.
     */
    public Device.SubDevice findSubDevice(String deviceId, int chnNum) {
        synchronized (deviceList) {
            for (Device device : deviceList) {
                if (TextUtils.equals(deviceId, device.deviceUid) && device.isMultiSplit && device.subDeviceListIsNotEmpty()) {
                    for (Device.SubDevice subDev :device.subDevList) {
                        if (subDev.chnNum == chnNum) {
                            return subDev;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * With user "u1" and device "d9", the key is "u1CHN:d9"; with no user, the fixed prefix is
     * used instead.
     */
    private String buildChnKey(String deviceId) {
        String basePrefix = null;
        UserInfo userInfo = UlifeplusApp.instance.userInfo;
        if (userInfo != null) {
            basePrefix = userInfo.userName;
        } else {
            basePrefix = "zaldefen" ;
        }
        return basePrefix + "CHN:" + deviceId;
    }

    public Device findDevice(String deviceId) {
        synchronized (this.deviceList) {
            for (Device dev : this.deviceList) {
                if (TextUtils.equals(deviceId, dev.deviceUid)) {
                    return dev;
                }
            }
        }
        return null;
    }

    /**
     * Matches old and new devices by deviceUid. A match copies the new fields onto the old object,
     * so references held elsewhere stay valid.
     */
    public synchronized List<Device> updateDevices(List<Device> newList) {
        synchronized (this.deviceList) {
            Iterator<Device> itOld = this.deviceList.iterator();
            while (itOld.hasNext()) {
                Device oldDevice = itOld.next();
                Device newDeviceToRemove = null;
                boolean inList = false;
                for (Device newDevice : newList) {
                    if (TextUtils.equals(newDevice.deviceUid, oldDevice.deviceUid)) {
                        oldDevice.deviceName = newDevice.deviceName;
                        oldDevice.setPlatDevOnline(newDevice.isPlatDevOnline());
                        oldDevice.setOnline(newDevice.isOnline);
                        oldDevice.setConnType(newDevice.getConnType());
                        oldDevice.isOwn = newDevice.isOwn;
                        oldDevice.deviceSfwVer = newDevice.deviceSfwVer;
                        oldDevice.deviceHdwVer = newDevice.deviceHdwVer;
                        oldDevice.setTalkTypeSupported(newDevice.getTalkTypeSupported());
                        oldDevice.isSuportCloud = newDevice.isSuportCloud;
                        oldDevice.isSupportTF = newDevice.isSupportTF;
                        oldDevice.isMultiSplit = newDevice.isMultiSplit;
                        inList = true;
                        newDeviceToRemove = newDevice;
                        break;
                    }
                }

                // An old device with no match has its push flag reset to true and is disconnected,
                // then removed through the iterator, which is safe during the loop.
                if (!inList) {
                    setPushEnabled(oldDevice.deviceUid, true);
                    oldDevice.getConnection().disconnect();
                    itOld.remove();
                } else {
                    // Removes the matched entry from the caller's list, so after the loop newList
                    // holds only devices that were not known before.
                    newList.remove(newDeviceToRemove);
                }
            }
            this.deviceList.addAll(newList);
            // Every device, old or new, gets its push flag reloaded from preferences.
            for (Device dev :this.deviceList) {
                dev.getConnection();
                dev.setPushMsgOpen(isPushEnabled(dev.deviceUid));
            }
            // Returns the live list, not a copy; callers that iterate it must lock it.
            return this.deviceList;
        }
    }

    public void clear() {
        this.deviceList.clear();
    }

    public void removeDevice(Device device) {
        // Removal happens before the null check; auto-reconnect is turned off before
        // disconnecting.
        this.deviceList.remove(device);
        if (device != null) {
            setPushEnabled(device.deviceUid, true);
            device.getConnection().setAutoReconnect(false);
            device.getConnection().disconnect();
        }
    }

    /**
     * The live synchronized list; iterate it while holding its lock.
     */
    public List<Device> getDevices() {
        return this.deviceList;
    }

    public void saveChannelState(Device currentDevice) {
        if (currentDevice != null) {
            // Stores createChn under the channel key; a null device is ignored.
            PreferenceUtils.put(buildChnKey(currentDevice.deviceUid), currentDevice.createChn);
        }
    }
}
