/*
 * Callbacks the play presenter uses to drive the screen: recording, connection state, layout, talk
 * state, snapshots, titles, device lists, update replies and parameter events. onRecordToggle
 * returns whether the view managed the start or stop; a false return on stop makes the presenter
 * delete the recording files.
 */
package com.zaldefen.ulifeplus.ui.play;

import app.core.sdk.device.entity.DevParamInfo;

import com.zaldefen.ulifeplus.entity.Device;

import java.util.List;

interface PlayView {
    boolean onRecordToggle(boolean enabled, String filePath, boolean filterRecord);

    void onConnectionState(boolean isConnected, boolean isTransmitable);

    void onConnectionLost();

    void applyWindowLayout(boolean isWideMode);

    void onSpeakPressed(boolean isPressed);

    void onCaptureSuccess(String filePath);

    void resetScreen();

    void setAudioEnabled(boolean enabled);

    void updateTitle(Device device);

    void updatePlayState(boolean playing);

    void onUpdateRequestFailed(int errorCode);

    void hideControls();

    void updateSubDeviceStatus(Device device);

    void showAddDevList(List<Device> deviceList);

    void onDeviceUpdated(Device devParamInfo);

    void onEvent(DevParamInfo param);

    void onUpdateState(int state);
}
