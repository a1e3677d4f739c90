/*
 * Result always tagged PlatCmd.transmit. It carries the response code and the raw text data.
 */
package com.zaldefen.lan.result;

public class TransmitResult extends BaseResult {
    public final String data;

    public TransmitResult(int responseCode, String data) {
        super(PlatCmd.transmit, responseCode);
        this.data = data;
    }
}
