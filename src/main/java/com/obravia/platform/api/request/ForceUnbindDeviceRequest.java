/*
 * Carries a forceUnbindDevice call with one id field, written by name beside MessageType unless
 * null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The forceUnbindDevice request. */
public class ForceUnbindDeviceRequest extends BaseRequest {
    public String sdeviceId;

    public ForceUnbindDeviceRequest(String sdeviceId) {
        super(PlatCmd.forceUnbindDevice);
        this.sdeviceId = sdeviceId;
    }
}
