/*
 * Pairs a device's id, name and capability string with its current plan, and can be passed between
 * Android components as a Parcelable. The plan is written as a nested Parcelable, so it may be
 * null and is rebuilt through CloudSetMenuInfo's CREATOR. Name, capability and plan can be
 * replaced after creation; the id cannot.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A device of the user with its current cloud plan, as listed on the subscription screen. */
public class DeviceCloudServiceInfo implements Parcelable {
    private String deviceId;
    private String deviceName;
    private String devCap;
    private CloudSetMenuInfo cloudSetMenuInfo;

    public DeviceCloudServiceInfo(String deviceId, String deviceName, String devCap, CloudSetMenuInfo cloudSetMenuInfo) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.devCap = devCap;
        this.cloudSetMenuInfo = cloudSetMenuInfo;
    }

    protected DeviceCloudServiceInfo(Parcel in) {
        deviceId = in.readString();
        deviceName = in.readString();
        devCap = in.readString();
        // The plan's class loader is passed so its CREATOR can be found. The read order matches
        // writeToParcel field for field.
        cloudSetMenuInfo = in.readParcelable(CloudSetMenuInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(devCap);
        // flags are passed through to the plan, whose writeToParcel ignores them.
        dest.writeParcelable(cloudSetMenuInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceCloudServiceInfo> CREATOR = new Creator<DeviceCloudServiceInfo>() {
        @Override
        public DeviceCloudServiceInfo createFromParcel(Parcel in) {
            return new DeviceCloudServiceInfo(in);
        }

        @Override
        public DeviceCloudServiceInfo[] newArray(int size) {
            return new DeviceCloudServiceInfo[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevCap() {
        return devCap;
    }

    public void setDevCap(String devCap) {
        this.devCap = devCap;
    }

    public CloudSetMenuInfo getCloudSetMenuInfo() {
        return cloudSetMenuInfo;
    }

    public void setCloudSetMenuInfo(CloudSetMenuInfo cloudSetMenuInfo) {
        this.cloudSetMenuInfo = cloudSetMenuInfo;
    }

    @Override
    public String toString() {
        // Includes the plan's own toString, or "null" when there is no plan.
        return "DeviceCloudServiceInfo{deviceId=" + deviceId + ", deviceName=" + deviceName + ", menu=" + cloudSetMenuInfo + "}";
    }
}
