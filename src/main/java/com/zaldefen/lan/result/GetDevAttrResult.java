/*
 * Result that carries the reported DeviceAttr. Unlike the other results here, the caller supplies
 * the PlatCmd that goes to BaseResult with the response code.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.DeviceAttr;

public class GetDevAttrResult extends BaseResult {
    public final DeviceAttr deviceAttr;

    public GetDevAttrResult(PlatCmd platCmd, int responseCode, DeviceAttr deviceAttr) {
        super(platCmd, responseCode);
        this.deviceAttr = deviceAttr;
    }
}
