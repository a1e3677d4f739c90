/*
 * Holds four ints for PIR detection (sensitivity, delay, onOff and alarmRing), all public with no
 * getters; the caller's channel is forwarded to DevResult.
 */
package com.obravia.platform.device.result;

/** The reply to getChannelPirDetect. */
public class GetChannelPirDetectResult extends DevResult {
    public int sensitivity;
    public int delay;
    public int onOff;
    public int alarmRing;

    public GetChannelPirDetectResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getChannelPirDetect, channel, responseCode, resultCode, json);
    }
}
