package com.zaldefen.ulifeplus.ui.message.center;

import app.cloud.platform.api.entity.DeviceMessage;

import java.util.List;

/**
 * Receives a list of device messages to display.
 */
public interface MessageListCallback {
    void showDeviceList(List<DeviceMessage> deviceMessages);
}
