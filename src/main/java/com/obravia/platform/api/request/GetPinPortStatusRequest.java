/*
 * Carries a getPinPortStatus call whose keys go out as a JSON string array.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The getPinPortStatus request. */
public class GetPinPortStatusRequest extends BaseRequest {
    public String[] nameKeys;

    /**
     * With no arguments nameKeys is an empty array, written as [].
     */
    public GetPinPortStatusRequest(String... nameKeys) {
        super(PlatCmd.getPinPortStatus);
        this.nameKeys = nameKeys;
    }
}
