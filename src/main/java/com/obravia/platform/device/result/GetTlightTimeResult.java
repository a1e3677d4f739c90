/*
 * Result for getTlightTime holding tLightTime, plus a nested Response that follows the reply's
 * Body.DeviceParam.tlight_time path.
 */
package com.obravia.platform.device.result;

/** The reply to getTlightTime. */
public class GetTlightTimeResult extends DevResult {
    /**
     * This field is independent of Response.Param.tlight_time; nothing here copies between them,
     * so it stays 0 until assigned.
     */
    public int tLightTime;

    public GetTlightTimeResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getTlightTime, channel, responseCode, resultCode, json);
    }

    /** The reply: Body.DeviceParam.tlight_time. */
    public static class Response {
        public Body Body;

        public static class Body {
            public Param DeviceParam;
        }

        public static class Param {
            public int tlight_time;
        }
    }
}
