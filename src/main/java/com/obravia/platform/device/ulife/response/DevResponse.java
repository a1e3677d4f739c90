package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

/** A device's reply: Body.DeviceParam holds the values of each command. */
public class DevResponse extends BaseResponse {

    /** The base of each command's DeviceParam. */
    public static class ResponseDeviceParam {
    }
}
