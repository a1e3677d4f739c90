/*
 * Result for getTlightStatus holding tLightStatus, plus a nested Response whose fields mirror the
 * reply's Body.DeviceParam.tlight_status path.
 */
package com.obravia.platform.device.result;

/** The reply to getTlightStatus. */
public class GetTlightStatusResult extends DevResult {
    /**
     * This is separate from Response: nothing in this class copies tlight_status into it, so it
     * stays 0 until assigned.
     */
    public int tLightStatus;

    public GetTlightStatusResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getTlightStatus, channel, responseCode, resultCode, json);
    }

    /** The reply: Body.DeviceParam.tlight_status. */
    public static class Response {
        public Body Body;

        public static class Body {
            public Param DeviceParam;
        }

        public static class Param {
            public int tlight_status;
        }
    }
}
