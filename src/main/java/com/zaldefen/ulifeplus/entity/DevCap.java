/*
 * Holds a device's capability flags and a few numeric fields. Device converts it to and from JSON
 * with Gson, so the field names are the JSON keys. Renaming a field would stop stored JSON from
 * filling it.
 */
package com.zaldefen.ulifeplus.entity;

/**
 * What a device can do, as the app's screens read it (made by DevCapParser from the device's
 * capability reply).
 */
public class DevCap {
    /**
     * Each flag defaults to false, so a key that is absent from the stored JSON reads as not
     * supported.
     */
    public boolean hasPtz;
    public boolean hasMic;
    public boolean hasSpeaker;
    public boolean hasTemp;
    public boolean hasSdCard;
    public boolean hasCloudStorage;
    public boolean hasPir;
    public boolean hasNightVison;
    public boolean hasMotionDetection;
    public boolean hasVoiceDetection;
    public boolean hasLightFlag;
    public boolean isSupportLullaby;
    public boolean isSupportCamSw;
    public boolean isSupportLedSw;
    public boolean isSupportMicSw;
    public boolean isSupportDoorbellLed;
    public boolean isSupportDoorbellRing;
    public boolean isSupportTimeZone;
    public boolean isSupportStreamPsw;
    public boolean isSupportBatteryLevel;
    public boolean isSupportNetlinkSignal;
    public boolean isSupportAlexaSkills;
    public boolean isSupportEhco;
    public boolean isSupportGoogleHome;
    public boolean isSupportShow;
    public int httpsSupport;
    public int stationBells;
    public int lullabyType;
    /** 1 for a base station. */
    public int station;

    @Override
    public String toString() {
        // Only a subset of the flags is printed, so a logged DevCap does not show every
        // capability.
        return "DevCap{ptz=" + hasPtz + ", mic=" + hasMic + ", speaker=" + hasSpeaker + ", temp=" + hasTemp
                + ", sd=" + hasSdCard + ", pir=" + hasPir + ", battery=" + isSupportBatteryLevel
                + ", signal=" + isSupportNetlinkSignal + ", station=" + station + '}';
    }
}
