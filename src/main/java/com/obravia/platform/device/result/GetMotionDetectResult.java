/*
 * Result for getMotionDetect carrying a MotionDetectInfo read through getDetectInfo.
 */
package com.obravia.platform.device.result;

import app.device.entity.MotionDetectInfo;

/** The reply to getMotionDetect. */
public class GetMotionDetectResult extends DevResult {
    public MotionDetectInfo info;

    /**
     * This constructor takes no channel, so super always receives 0.
     */
    public GetMotionDetectResult(int responseCode, int resultCode, String json) {
        super(DevCmd.getMotionDetect, 0, responseCode, resultCode, json);
    }

    public MotionDetectInfo getDetectInfo() {
        return info;
    }
}
