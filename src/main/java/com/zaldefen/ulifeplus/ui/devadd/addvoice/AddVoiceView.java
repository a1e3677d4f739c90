/*
 * The screen states that the voice-scan presenter switches between while adding a device.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

interface AddVoiceView {

    void showRetryScan();

    void showScanning();

    void showConnecting();

    void showBindResult(boolean isSuccess);
}
