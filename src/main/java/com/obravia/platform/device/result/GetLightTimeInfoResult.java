/*
 * Result for getLightTimeInfo holding a LightTimeInfo read through getTimeInfo.
 */
package com.obravia.platform.device.result;

import app.device.entity.LightTimeInfo;

/** The reply to getLightTimeInfo. */
public class GetLightTimeInfoResult extends DevResult {
    public LightTimeInfo timeInfo;

    /**
     * There is no channel parameter, so every instance passes channel 0 to super whichever light
     * the reply came from.
     */
    public GetLightTimeInfoResult(int responseCode, int resultCode, String json) {
        super(DevCmd.getLightTimeInfo, 0, responseCode, resultCode, json);
    }

    public LightTimeInfo getTimeInfo() {
        return timeInfo;
    }
}
