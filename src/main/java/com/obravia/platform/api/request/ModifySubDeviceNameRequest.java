/*
 * Carries a rename of one sub-device: the parent device id as a string, the sub-device's integer
 * id and the new name, under the modifySubDeviceName command.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The modifySubDeviceName request. */
public class ModifySubDeviceNameRequest extends BaseRequest {
    public String sdeviceId;
    public int subDeviceId;
    public String name;

    public ModifySubDeviceNameRequest(String sdeviceId, int subDeviceId, String name) {
        super(PlatCmd.modifySubDeviceName);
        this.sdeviceId = sdeviceId;
        this.subDeviceId = subDeviceId;
        this.name = name;
    }
}
