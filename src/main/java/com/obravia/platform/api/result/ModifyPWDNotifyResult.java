package com.obravia.platform.api.result;

/** The platform's notice that a user's password changed. */
public class ModifyPWDNotifyResult extends PlatResult {
    public String userName;

    public ModifyPWDNotifyResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
