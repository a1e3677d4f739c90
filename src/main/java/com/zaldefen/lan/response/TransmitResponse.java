/*
 * Sends a transmit command string over a LAN session. doResquest passes the string to
 * NativeTransmit on the given channel, which fills a fresh DataCarrier whose strData becomes the
 * TransmitResult payload.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.DataCarrier;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.TransmitResult;

public abstract class TransmitResponse extends BaseResponse<TransmitResult> {

    private String requestTransmit;

    private DataCarrier         data;

    public TransmitResponse(LanSession session, String requestTransmit) {
        super(session, BaseResult.PlatCmd.transmit);
        this.requestTransmit = requestTransmit;
    }

    @Override
    protected int doResquest(int chn) {
        data = new DataCarrier();
        return session.NativeTransmit(chn, requestTransmit, data);
    }

    @Override
    protected TransmitResult getFailedData(int errorCode) {
        // data is still null if failure is reported before doResquest ran, and the payload is then
        // null.
        return new TransmitResult(errorCode, data == null ? null : data.strData);
    }

    @Override
    protected TransmitResult getSuccessData(int channel) {
        return new TransmitResult(channel, data.strData);
    }

}
