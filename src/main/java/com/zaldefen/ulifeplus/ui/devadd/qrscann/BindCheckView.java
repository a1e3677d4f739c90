/*
 * Callback through which the bind-status check hands on the device id.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

interface BindCheckView {
    void onBindCheckPassed(String devId);
}
