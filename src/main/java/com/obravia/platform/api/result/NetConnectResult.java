package com.obravia.platform.api.result;

/** The state of the connection to a server: connectStatus 0 = connected, 1 = failed, 2 = closed. */
public class NetConnectResult extends PlatResult {
    public int connectStatus;

    public NetConnectResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public int getConnectStatus() {
        return connectStatus;
    }
}
