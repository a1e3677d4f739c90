/*
 * Holds the recorded sub-devices as a SubDeviceInfo list, the same entity type used in the
 * per-device map of AppGetSubDeviceListResult.
 */
package com.obravia.platform.api.result;

import app.platform.entity.SubDeviceInfo;
import java.util.List;

/** The sub-devices recorded for a device. */
public class GetSubDevListRecordResult extends PlatResult {
    public List<SubDeviceInfo> subDevList;

    public GetSubDevListRecordResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
