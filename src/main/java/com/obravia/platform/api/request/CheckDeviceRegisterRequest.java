/*
 * Carries a checkDeviceRegister call with the same two fields as the bind-status check, written by
 * name and omitted when null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The checkDeviceRegister request. */
public class CheckDeviceRegisterRequest extends BaseRequest {
    public String sdeviceId;
    public String sessionId;

    public CheckDeviceRegisterRequest(String sdeviceId, String sessionId) {
        super(PlatCmd.checkDeviceRegister);
        this.sdeviceId = sdeviceId;
        this.sessionId = sessionId;
    }
}
