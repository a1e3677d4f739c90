package com.obravia.platform.device.ulife.response;

/** The body of a device's reply: which device answered; subclasses add its DeviceParam. */
public class DevResponseBody {
    public String DeviceId;
}
