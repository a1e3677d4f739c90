/*
 * Result for getTlightSwitch holding tLightSwitch, plus a nested Response shaped like the reply's
 * Body.DeviceParam.tlight_switch path.
 */
package com.obravia.platform.device.result;

/** The reply to getTlightSwitch. */
public class GetTlightSwitchResult extends DevResult {
    /**
     * Nothing in this class copies tlight_switch from Response into this field; it is 0 until set.
     */
    public int tLightSwitch;

    public GetTlightSwitchResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getTlightSwitch, channel, responseCode, resultCode, json);
    }

    /** The reply: Body.DeviceParam.tlight_switch. */
    public static class Response {
        public Body Body;

        public static class Body {
            public Param DeviceParam;
        }

        public static class Param {
            public int tlight_switch;
        }
    }
}
