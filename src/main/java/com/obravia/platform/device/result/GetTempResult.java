/*
 * Result for getDevTemperature holding one TempInfo, with the same static converters as
 * GetTempHumWbgtResult.
 */
package com.obravia.platform.device.result;

import app.device.entity.TempInfo;

/** The reply to getDevTemperature. */
public class GetTempResult extends DevResult {
    public TempInfo info;

    public GetTempResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getDevTemperature, channel, responseCode, resultCode, json);
    }

    public TempInfo getTempInfo() {
        return info;
    }

    /**
     * This is computed in double with no integer truncation: 37 gives 37*9/5+32 = 98.6.
     */
    public static double celToFah(double celsius) {
        return celsius * 9 / 5 + 32;
    }

    /**
     * For example, 98.6 gives (98.6-32)*5/9 = 37, up to floating-point rounding.
     */
    public static double fahToCel(double fahrenheit) {
        return (fahrenheit - 32) * 5 / 9;
    }
}
