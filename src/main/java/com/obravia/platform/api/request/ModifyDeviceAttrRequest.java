/*
 * Carries a modifyDeviceAttr call naming one attribute and its value; both are strings, so a
 * numeric value has to be passed as text.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The modifyDeviceAttr request. */
public class ModifyDeviceAttrRequest extends BaseRequest {
    public String sdeviceId;
    public String sessionId;
    public String attrName;
    public String attrValue;

    public ModifyDeviceAttrRequest(String sdeviceId, String sessionId, String attrName, String attrValue) {
        super(PlatCmd.modifyDeviceAttr);
        this.sdeviceId = sdeviceId;
        this.sessionId = sessionId;
        this.attrName = attrName;
        this.attrValue = attrValue;
    }
}
