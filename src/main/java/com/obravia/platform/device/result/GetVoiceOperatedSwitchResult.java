/*
 * Result for getVoiceOperatedSwitch holding voiceOperatedSwitch, plus a nested Response mirroring
 * the reply's Body.DeviceParam.voice_operated_switch path.
 */
package com.obravia.platform.device.result;

/** The reply to getVoiceOperatedSwitch. */
public class GetVoiceOperatedSwitchResult extends DevResult {
    /**
     * This field is not filled from Response by any code in this class; it remains 0 until
     * something assigns it.
     */
    public int voiceOperatedSwitch;

    public GetVoiceOperatedSwitchResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getVoiceOperatedSwitch, channel, responseCode, resultCode, json);
    }

    /** The reply: Body.DeviceParam.voice_operated_switch. */
    public static class Response {
        public Body Body;

        public static class Body {
            public Param DeviceParam;
        }

        public static class Param {
            public int voice_operated_switch;
        }
    }
}
