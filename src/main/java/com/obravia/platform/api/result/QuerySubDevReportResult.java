/*
 * Holds a device's sub-device report: the device id, a connection status, a channel count and a
 * SubDeviceInfo2 list. Only the status and the channel count have getters; the rest are read as
 * public fields.
 */
package com.obravia.platform.api.result;

import java.util.List;
import platform.sdk.core.api.model.SubDeviceInfo2;

/** The sub-devices a device reported. */
public class QuerySubDevReportResult extends PlatResult {
    public String deviceId;
    public int connectStatus;
    public int devChnNum;
    public List<SubDeviceInfo2> subDevList;

    public QuerySubDevReportResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public int getDevChnNum() {
        return devChnNum;
    }
}
