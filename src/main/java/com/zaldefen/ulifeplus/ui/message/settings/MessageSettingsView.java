/*
 * Receives the device list once the settings presenter has loaded it.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import com.zaldefen.ulifeplus.entity.Device;

import java.util.List;

interface MessageSettingsView {
    void showDevices(List<Device> list);
}
