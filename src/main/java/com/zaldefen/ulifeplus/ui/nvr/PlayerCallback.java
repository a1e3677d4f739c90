package com.zaldefen.ulifeplus.ui.nvr;

import app.core.sdk.device.entity.DevInfo;

/**
 * Callbacks from NvrDevPresenter: the device info, whether a newer firmware exists, and the
 * firmware update's progress or result and a failed update request.
 */
interface PlayerCallback {

    void onUpdateState(int state);

    void showDevInfo(DevInfo devInfo);

    void onUpdateRequestFailed(int errorCode);

    void setNewVersionAvailable(boolean available);
}
