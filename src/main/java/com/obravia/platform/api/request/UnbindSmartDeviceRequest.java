package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The unbindSmartDevice request. */
public class UnbindSmartDeviceRequest extends BaseRequest {
    public String sdeviceId;
    public String sessionId;
    public boolean encryption;

    public UnbindSmartDeviceRequest(String sdeviceId, String sessionId, boolean encryption) {
        this(PlatCmd.unbindSmartDevice, sdeviceId, sessionId, encryption);
    }

    /** The same fields under another command (a user the device is shared with). */
    public UnbindSmartDeviceRequest(PlatCmd platCmd, String sdeviceId, String sessionId, boolean encryption) {
        super(platCmd);
        this.sdeviceId = sdeviceId;
        this.sessionId = sessionId;
        this.encryption = encryption;
    }
}
