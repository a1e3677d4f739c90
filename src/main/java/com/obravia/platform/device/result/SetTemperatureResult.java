/*
 * Result tagged setDevTemperature, adding no state of its own to DevResult.
 */
package com.obravia.platform.device.result;

/** The reply to setDevTemperature. */
public class SetTemperatureResult extends DevResult {
    public SetTemperatureResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.setDevTemperature, channel, responseCode, resultCode, json);
    }
}
