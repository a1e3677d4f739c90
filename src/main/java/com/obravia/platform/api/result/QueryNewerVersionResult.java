/*
 * Carries one VersionInfo for the queried device; the getter returns the field unchanged, and it
 * is null until assigned after construction.
 */
package com.obravia.platform.api.result;

import app.platform.entity.VersionInfo;

/** The newest firmware for one device. */
public class QueryNewerVersionResult extends PlatResult {
    public VersionInfo queryVersionInfo;

    public QueryNewerVersionResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public VersionInfo getQueryVersionInfo() {
        return queryVersionInfo;
    }
}
