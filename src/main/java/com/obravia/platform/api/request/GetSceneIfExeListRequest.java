/*
 * Carries a getSceneIfExeList call; sceneId is always written, even when 0.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The getSceneIfExeList request. */
public class GetSceneIfExeListRequest extends BaseRequest {
    public int sceneId;

    public GetSceneIfExeListRequest(int sceneId) {
        super(PlatCmd.getSceneIfExeList);
        this.sceneId = sceneId;
    }
}
