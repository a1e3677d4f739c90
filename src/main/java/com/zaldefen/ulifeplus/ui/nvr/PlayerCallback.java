package com.zaldefen.ulifeplus.ui.nvr;

import app.core.sdk.device.entity.DevInfo;

/**
 * Events from a multi-window player: window selection, window close, play info and full-screen
 * changes.
 */
interface PlayerCallback {

    void onWindowSelected(int windowIndex);

    void onPlayInfo(DevInfo devInfo);

    void onWindowClosed(int windowIndex);

    void onFullScreenChanged(boolean fullScreen);
}
