/*
 * Holds port states as a public PinPortStatus list with no getter; it is null until assigned after
 * construction.
 */
package com.obravia.platform.api.result;

import app.platform.entity.PinPortStatus;
import java.util.List;

/** Port states of devices. */
public class GetPinPortStatusResult extends PlatResult {
    public List<PinPortStatus> pinPortStatusList;

    public GetPinPortStatusResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
