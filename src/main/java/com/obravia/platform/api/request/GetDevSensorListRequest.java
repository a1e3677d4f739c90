/*
 * Carries a getDevSensorList call; sessionId is its only field and is omitted from the JSON when
 * null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The getDevSensorList request. */
public class GetDevSensorListRequest extends BaseRequest {
    public String sessionId;

    public GetDevSensorListRequest(String sessionId) {
        super(PlatCmd.getDevSensorList);
        this.sessionId = sessionId;
    }
}
