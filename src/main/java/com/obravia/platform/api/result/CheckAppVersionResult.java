/*
 * Carries the newest app version as one AppVersionInfo, which stays null until assigned, because
 * the constructor sets only the command and response code.
 */
package com.obravia.platform.api.result;

import platform.sdk.core.api.model.AppVersionInfo;

/** The newest app version. */
public class CheckAppVersionResult extends PlatResult {
    public AppVersionInfo appVersion;

    public CheckAppVersionResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public AppVersionInfo getAppVersion() {
        return appVersion;
    }
}
