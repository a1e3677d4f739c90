package com.zaldefen.lan.result;

public class TransmitResult extends BaseResult {
    private final String data;

    public TransmitResult(int responseCode, String data) {
        super(PlatCmd.transmit, responseCode);
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
