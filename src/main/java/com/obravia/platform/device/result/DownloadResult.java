/*
 * Reports a download's state in downloadStatus and its progress, both ints with getters, under the
 * download command with the caller's channel.
 */
package com.obravia.platform.device.result;

/** The reply to download. */
public class DownloadResult extends DevResult {
    public int downloadStatus;
    public int progress;

    public DownloadResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.download, channel, responseCode, resultCode, json);
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public int getProgress() {
        return progress;
    }
}
