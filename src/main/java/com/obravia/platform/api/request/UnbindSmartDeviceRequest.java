package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The unbindSmartDevice request. */
public class UnbindSmartDeviceRequest extends BaseRequest {
    public String sdeviceId;
    public String sessionId;
    public boolean encryption;

    public UnbindSmartDeviceRequest(String sdeviceId, String sessionId, boolean encryption) {
        super(PlatCmd.unbindSmartDevice);
        this.sdeviceId = sdeviceId;
        this.sessionId = sessionId;
        this.encryption = encryption;
    }
}
