package com.obravia.platform.api.result;

import app.platform.entity.VersionInfo;
import java.util.List;

/** Whether newer firmware exists for the account's devices. */
public class CheckNewerVerResult extends PlatResult {
    public List<VersionInfo> versionInfos;

    public CheckNewerVerResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
