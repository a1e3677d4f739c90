/*
 * Result for getTempHumWbgt bundling humidity, temperature and Wbgt info objects, each null until
 * assigned, plus static Celsius and Fahrenheit converters.
 */
package com.obravia.platform.device.result;

import app.device.entity.HumInfo;
import app.device.entity.TempInfo;
import app.device.entity.WbgtInfo;

/** The reply to getTempHumWbgt. */
public class GetTempHumWbgtResult extends DevResult {
    public HumInfo humInfo;
    public TempInfo tempInfo;
    public WbgtInfo wbgtInfo;

    public GetTempHumWbgtResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getTempHumWbgt, channel, responseCode, resultCode, json);
    }

    public HumInfo getHumInfo() {
        return humInfo;
    }

    public TempInfo getTempInfo() {
        return tempInfo;
    }

    public WbgtInfo getWbgtInfo() {
        return wbgtInfo;
    }

    /**
     * The math is done in double, so 9 / 5 is not truncated: 100 gives 100*9/5+32 = 212.
     */
    public static double celToFah(double celsius) {
        return celsius * 9 / 5 + 32;
    }

    /**
     * This is the inverse of celToFah: 212 gives (212-32)*5/9 = 100, and 32 gives 0.
     */
    public static double fahToCel(double fahrenheit) {
        return (fahrenheit - 32) * 5 / 9;
    }
}
