/*
 * Carries an appGetBSAddress call whose fields toJSON writes by name beside MessageType.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The appGetBSAddress request. */
public class AppGetBSAddressRequest extends BaseRequest {
    public String sdeviceId;
    public String sessionId;
    /**
     * Written as a JSON array of numbers; a null array is left out.
     */
    public int[] servers;

    public AppGetBSAddressRequest(String sdeviceId, String sessionId, int[] servers) {
        super(PlatCmd.appGetBSAddress);
        this.sdeviceId = sdeviceId;
        this.sessionId = sessionId;
        this.servers = servers;
    }
}
