package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.Temp;

public class GetTempResult extends BaseResult {
    private final Temp temp;

    public GetTempResult(int responseCode, Temp temp) {
        super(PlatCmd.getTemp, responseCode);
        this.temp = temp;
    }

    public Temp getTemp() {
        return temp;
    }
}
