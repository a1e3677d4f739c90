/*
 * Result for getUpgradeStatus carrying two public ints, a status and a progress, both 0 until
 * assigned.
 */
package com.obravia.platform.device.result;

/** The reply to getUpgradeStatus. */
public class GetUpgradeStatusResult extends DevResult {
    public int upgradeStatus;
    public int upgradeProgress;

    public GetUpgradeStatusResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getUpgradeStatus, channel, responseCode, resultCode, json);
    }
}
