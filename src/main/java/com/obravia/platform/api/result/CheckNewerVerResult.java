package com.obravia.platform.api.result;

import app.platform.entity.VersionInfo;
import java.util.List;

/** Whether newer firmware exists for the account's devices. */
public class CheckNewerVerResult extends PlatResult {
    public List<VersionInfo> versionInfos;
    /** The newest firmware for the device type asked about (https upgrade): version, file URL, MD5 and size. */
    public String version;
    public String url;
    public String MD5;
    public long fileSize;

    public CheckNewerVerResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
