package com.obravia.platform.api.result;

/** A login: the session ids, the area and the user. */
public class LoginResult extends PlatResult {
    public String sessionId;
    public String sessionIdEx;
    public String areaId;
    public String userName;
    public String token;

    public LoginResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAreaId() {
        return areaId;
    }
}
