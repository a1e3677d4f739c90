/*
 * Result always tagged PlatCmd.getTemp. It carries the response code and a single Temp reading.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.Temp;

public class GetTempResult extends BaseResult {
    public final Temp temp;

    public GetTempResult(int responseCode, Temp temp) {
        super(PlatCmd.getTemp, responseCode);
        this.temp = temp;
    }
}
