/*
 * Holds the appGetBSAddress reply: a ServerAddress list and the session key text in cryptKey. Both
 * are set after construction, since the constructor only forwards the command and code.
 */
package com.obravia.platform.api.result;

import app.core.sdk.platform.model.ServerAddress;
import java.util.List;

/** The platform's servers and the session key (encrypted). */
public class AppGetBsAddressResult extends PlatResult {
    public String cryptKey;
    public List<ServerAddress> serverInfos;

    public AppGetBsAddressResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public List<ServerAddress> getServerInfos() {
        return serverInfos;
    }
}
