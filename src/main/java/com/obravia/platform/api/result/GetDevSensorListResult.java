/*
 * Holds the sensor list as a public field with no getter; it is null until it is assigned after
 * construction.
 */
package com.obravia.platform.api.result;

import app.platform.entity.SensorEntity;
import java.util.List;

/** The account's sensors. */
public class GetDevSensorListResult extends PlatResult {
    public List<SensorEntity> devSensorList;

    public GetDevSensorListResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
