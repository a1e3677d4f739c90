/*
 * Reports the unbound device through unbindDeviceId, a field the constructor leaves null for the
 * code that builds the result to set.
 */
package com.obravia.platform.api.result;

/** An unbound device. */
public class UnbindSmartDeviceResult extends PlatResult {
    public String unbindDeviceId;

    public UnbindSmartDeviceResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public String getUnbindDeviceId() {
        return unbindDeviceId;
    }
}
