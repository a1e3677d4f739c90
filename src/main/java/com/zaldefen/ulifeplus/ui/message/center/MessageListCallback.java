/*
 * Receives message lists grouped by device for display.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import app.platform.sdk.core.model.MsgInfo;

import java.util.List;

public interface MessageListCallback {
    void showDeviceList(List<MsgInfo> deviceMessages);
}
