package com.obravia.platform.api.request;

import com.google.gson.Gson;
import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** A request to the platform: its command (MessageType) and its fields, sent as JSON. */
public class BaseRequest {
    public String MessageType;
    protected transient PlatCmd platCmd;

    protected BaseRequest(PlatCmd platCmd) {
        this.platCmd = platCmd;
        this.MessageType = platCmd.name();
    }

    public PlatCmd getPlatCmd() {
        return platCmd;
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }
}
