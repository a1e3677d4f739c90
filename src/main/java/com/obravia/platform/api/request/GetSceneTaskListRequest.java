/*
 * Carries a getSceneTaskList call whose userId and sdeviceId go out by name beside MessageType,
 * omitted when null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The getSceneTaskList request. */
public class GetSceneTaskListRequest extends BaseRequest {
    public String userId;
    public String sdeviceId;

    public GetSceneTaskListRequest(String userId, String sdeviceId) {
        super(PlatCmd.getSceneTaskList);
        this.userId = userId;
        this.sdeviceId = sdeviceId;
    }
}
