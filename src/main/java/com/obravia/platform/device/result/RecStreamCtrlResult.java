/*
 * Result for recStreamCtrl exposing recCtrType, an int that stays 0 until assigned, through
 * getRecCtrType.
 */
package com.obravia.platform.device.result;

/** The reply to recStreamCtrl. */
public class RecStreamCtrlResult extends DevResult {
    public int recCtrType;

    public RecStreamCtrlResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.recStreamCtrl, channel, responseCode, resultCode, json);
    }

    public int getRecCtrType() {
        return recCtrType;
    }
}
