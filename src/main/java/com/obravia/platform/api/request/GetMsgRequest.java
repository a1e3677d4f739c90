/*
 * Carries a getMsg call: six string fields and four int fields, all written by name beside
 * MessageType.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The getMsg request. */
public class GetMsgRequest extends BaseRequest {
    public String platform;
    public String userId;
    public String sessionId;
    public String appType;
    public String appId;
    public String deviceId;
    /**
     * These ints are always written, 0 included, because Gson by default leaves out only null
     * values such as an unset string above.
     */
    public int status;
    public int cameraId;
    public int subdeviceId;
    public int limit;

    public GetMsgRequest(String platform, String userId, String sessionId, String appType, String appId, String deviceId, int status, int cameraId, int subdeviceId, int limit) {
        super(PlatCmd.getMsg);
        this.platform = platform;
        this.userId = userId;
        this.sessionId = sessionId;
        this.appType = appType;
        this.appId = appId;
        this.deviceId = deviceId;
        this.status = status;
        this.cameraId = cameraId;
        this.subdeviceId = subdeviceId;
        this.limit = limit;
    }
}
