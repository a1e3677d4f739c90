package com.obravia.platform.device.result;

/** The state of a device connection: connectStatus 0 = connected, other values say why not. */
public class ConnectResult extends DevResult {
    protected int connectStatus;

    public ConnectResult(int channel, int connectStatus, int responseCode, int resultCode, String json) {
        super(DevCmd.connect, channel, responseCode, resultCode, json);
        this.connectStatus = connectStatus;
    }

    public int getConnectStatus() {
        return connectStatus;
    }
}
