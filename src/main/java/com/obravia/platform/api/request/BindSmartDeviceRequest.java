/*
 * Carries the eight fields of a device binding; toJSON writes each by name beside MessageType,
 * which holds whichever command the constructor was given.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The bindSmartDevice request. */
public class BindSmartDeviceRequest extends BaseRequest {
    public String sdeviceId;
    public String serial;
    /**
     * Written as JSON true or false; like the int maxRelateId it is always present, while null
     * strings are left out.
     */
    public boolean withQr;
    public String sessionId;
    public int maxRelateId;
    public String messageToken;
    public String gosId;
    public String code;

    public BindSmartDeviceRequest(String sdeviceId, String serial, boolean withQr, String sessionId, int maxRelateId, String messageToken, String gosId, String code) {
        // Fixes the command to bindSmartDevice and passes the rest through unchanged.
        this(PlatCmd.bindSmartDevice, sdeviceId, serial, withQr, sessionId, maxRelateId, messageToken, gosId, code);
    }

    /** The same fields under another command (sharing the device with a user). */
    public BindSmartDeviceRequest(PlatCmd platCmd, String sdeviceId, String serial, boolean withQr, String sessionId, int maxRelateId, String messageToken, String gosId, String code) {
        // MessageType comes from this command's name, so the same field set is sent under it.
        super(platCmd);
        this.sdeviceId = sdeviceId;
        this.serial = serial;
        this.withQr = withQr;
        this.sessionId = sessionId;
        this.maxRelateId = maxRelateId;
        this.messageToken = messageToken;
        this.gosId = gosId;
        this.code = code;
    }
}
