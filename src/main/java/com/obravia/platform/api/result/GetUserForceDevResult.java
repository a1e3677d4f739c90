package com.obravia.platform.api.result;

import app.platform.entity.ForceDevInfo;
import java.util.List;

/** The devices the account holds a cloud service for. */
public class GetUserForceDevResult extends PlatResult {
    public List<ForceDevInfo> forceDevList;

    public GetUserForceDevResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
