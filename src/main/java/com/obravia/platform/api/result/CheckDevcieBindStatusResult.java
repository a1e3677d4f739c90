/*
 * Wraps a single BindStatusInfo for the bind-status check; the getter returns the field as is, and
 * it is null until something assigns it.
 */
package com.obravia.platform.api.result;

import platform.sdk.api.bind.model.BindStatusInfo;

/** Whether a device is bound. */
public class CheckDevcieBindStatusResult extends PlatResult {
    public BindStatusInfo bindStatusInfo;

    public CheckDevcieBindStatusResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public BindStatusInfo getBindStatusInfo() {
        return bindStatusInfo;
    }
}
