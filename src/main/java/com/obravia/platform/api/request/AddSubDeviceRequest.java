/*
 * Carries an addSubDevice call: toJSON writes MessageType and these four fields by name, leaving
 * out any that are null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The addSubDevice request. */
public class AddSubDeviceRequest extends BaseRequest {
    public String sdeviceId;
    public String sessionId;
    public String code;
    /**
     * Always written, even as 0, since Gson by default omits only null values.
     */
    public int time;

    public AddSubDeviceRequest(String sdeviceId, String sessionId, String code, int time) {
        super(PlatCmd.addSubDevice);
        this.sdeviceId = sdeviceId;
        this.sessionId = sessionId;
        this.code = code;
        this.time = time;
    }
}
