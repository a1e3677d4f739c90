/*
 * Maps each String key to that device's list of SubDeviceInfo; the constructor only forwards the
 * command and code, so the map starts null.
 */
package com.obravia.platform.api.result;

import app.platform.entity.SubDeviceInfo;
import java.util.List;
import java.util.Map;

/** The sub-devices of each device. */
public class AppGetSubDeviceListResult extends PlatResult {
    public Map<String, List<SubDeviceInfo>> devSubEntitis;

    public AppGetSubDeviceListResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
