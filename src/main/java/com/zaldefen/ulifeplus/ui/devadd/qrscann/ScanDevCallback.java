package com.zaldefen.ulifeplus.ui.devadd.qrscann;

/**
 * Receives the outcome of a scan (the device id, or null when rejected) and the name to show in
 * the name field.
 */
interface ScanDevCallback {
    void onScanResult(String resultStr);
    void showDeviceName(String name);
}
