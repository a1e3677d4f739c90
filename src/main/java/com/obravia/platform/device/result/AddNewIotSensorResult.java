/*
 * Fixes the command to addNewIotSensor and passes the channel, both codes and the JSON on to
 * DevResult; the new id sits in the public sensorId field.
 */
package com.obravia.platform.device.result;

/** The reply to addNewIotSensor. */
public class AddNewIotSensorResult extends DevResult {
    public String sensorId;

    public AddNewIotSensorResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.addNewIotSensor, channel, responseCode, resultCode, json);
    }
}
