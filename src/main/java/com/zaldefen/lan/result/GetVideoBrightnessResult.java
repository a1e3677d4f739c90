/*
 * Result always tagged PlatCmd.getVideoBrightness. It carries the response code and the brightness
 * as a plain int.
 */
package com.zaldefen.lan.result;

public class GetVideoBrightnessResult extends BaseResult {
    public final int brightness;

    public GetVideoBrightnessResult(int responseCode, int brightness) {
        super(PlatCmd.getVideoBrightness, responseCode);
        this.brightness = brightness;
    }
}
