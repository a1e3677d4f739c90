/*
 * Holds one plan parsed from server JSON and can travel between Android components as a
 * Parcelable. fromJson fills every field with optXxx, so missing keys become empty strings or 0,
 * and a null object gives null. The parcel constructor reads fields back in exactly the order
 * writeToParcel writes them, so a new field must be added at the same position in both.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One cloud-storage plan of a device as the cloud server reports it. status: "0" expired, "1" in use,
 * "2" bought but not started, "7" its device was removed, "9" disabled. Times are epoch seconds.
 */
public class CloudSetMenuInfo implements Parcelable {
    private String deviceId;
    private String status;
    /**
     * Filled from the JSON key "dataLife".
     */
    private int dateLife;
    private int serviceLife;
    /**
     * startTime, preinvalidTime and dataExpiredTime are kept as the server's strings.
     * serviceStartTime and timeStamp, by contrast, are read as longs.
     */
    private String startTime;
    private String preinvalidTime;
    private String dataExpiredTime;
    private long serviceStartTime;
    private long timeStamp;

    public CloudSetMenuInfo() {
    }

    public static CloudSetMenuInfo fromJson(JSONObject o) {
        // Null input gives null rather than an empty plan, so callers must check the result.
        if (o == null) return null;
        CloudSetMenuInfo info = new CloudSetMenuInfo();
        info.deviceId = o.optString("deviceId");
        info.status = o.optString("status");
        info.dateLife = o.optInt("dataLife");
        info.serviceLife = o.optInt("serviceLife");
        info.startTime = o.optString("startTime");
        info.preinvalidTime = o.optString("preinvalidTime");
        info.dataExpiredTime = o.optString("dataExpiredTime");
        info.serviceStartTime = o.optLong("serviceStartTime");
        info.timeStamp = o.optLong("timeStamp");
        return info;
    }

    /**
     * The read order must match writeToParcel: deviceId and status, the two ints, the three
     * strings, then the two longs.
     */
    protected CloudSetMenuInfo(Parcel in) {
        deviceId = in.readString();
        status = in.readString();
        dateLife = in.readInt();
        serviceLife = in.readInt();
        startTime = in.readString();
        preinvalidTime = in.readString();
        dataExpiredTime = in.readString();
        serviceStartTime = in.readLong();
        timeStamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(status);
        dest.writeInt(dateLife);
        dest.writeInt(serviceLife);
        dest.writeString(startTime);
        dest.writeString(preinvalidTime);
        dest.writeString(dataExpiredTime);
        dest.writeLong(serviceStartTime);
        dest.writeLong(timeStamp);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the value is 0.
        return 0;
    }

    /**
     * Lets Parcel rebuild plans, including when DeviceCloudServiceInfo reads one back with
     * readParcelable.
     */
    public static final Creator<CloudSetMenuInfo> CREATOR = new Creator<CloudSetMenuInfo>() {
        @Override
        public CloudSetMenuInfo createFromParcel(Parcel in) {
            return new CloudSetMenuInfo(in);
        }

        @Override
        public CloudSetMenuInfo[] newArray(int size) {
            return new CloudSetMenuInfo[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public String getStatus() {
        return status;
    }

    public int getDateLife() {
        return dateLife;
    }

    public int getServiceLife() {
        return serviceLife;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPreinvalidTime() {
        return preinvalidTime;
    }

    public String getDataExpiredTime() {
        return dataExpiredTime;
    }

    public long getServiceStartTime() {
        return serviceStartTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        // Only the id, status and dateLife are printed. DeviceCloudServiceInfo's toString embeds
        // this text.
        return "CloudSetMenuInfo{deviceId=" + deviceId + ", status=" + status + ", dateLife=" + dateLife + "}";
    }
}
