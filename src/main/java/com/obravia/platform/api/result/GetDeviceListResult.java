/*
 * Holds the bound devices as a DeviceEntity list; getDeviceEntityList returns that same list
 * reference, so a caller that modifies it changes this result.
 */
package com.obravia.platform.api.result;

import app.platform.entity.DeviceEntity;
import java.util.List;

/** The devices bound to the account. */
public class GetDeviceListResult extends PlatResult {
    public List<DeviceEntity> deviceEntityList;

    public GetDeviceListResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public List<DeviceEntity> getDeviceEntityList() {
        return deviceEntityList;
    }
}
