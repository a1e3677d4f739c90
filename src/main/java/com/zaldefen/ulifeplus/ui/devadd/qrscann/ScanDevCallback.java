package com.zaldefen.ulifeplus.ui.devadd.qrscann;

/**
 * Receives the outcome of a scan: the decoded text, or a failure message.
 */
interface ScanDevCallback {
    void onScanResult(String resultStr);
    void onScanFailed(String failMessage);
}
