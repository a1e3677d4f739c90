/*
 * Holds a device's reported attributes in public, mutable fields and has no logic of its own. The
 * code that parses the LAN reply writes the fields directly. Any field it leaves unwritten keeps
 * Java's default: null for strings and 0 for ints.
 */
package com.zaldefen.lan.entity;

/** A device's attributes as the LAN link reports them. */
public class DeviceAttr {
    public String devName;
    public String devId;
    public String wifiMac;
    public String lineMac;
    public String devType;
    public String fw;
    public String hw;
    public int allSafety;
    public int loopVideo;
    public int wdr;
    public String recordDuration;
    public int motion;
    public int noise;
    public int night;
    public int alarmtone;
    public int MotionSensitivity;
    public int AudioSensitivity;
    public int TemperatureAlarm;
    public int Upperlimit;
    public int Lowerlimit;
    public int tempType;
    public int lowbatery;
    public int PlayCradlesong;
    public String apSsid;
    public String apPsw;
}
