/*
 * Carries an appGetSubDeviceList call; its one field goes out by name beside MessageType, or is
 * omitted when null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The appGetSubDeviceList request. */
public class AppGetSubDeviceListRequest extends BaseRequest {
    public String sdeviceId;

    public AppGetSubDeviceListRequest(String sdeviceId) {
        super(PlatCmd.appGetSubDeviceList);
        this.sdeviceId = sdeviceId;
    }
}
