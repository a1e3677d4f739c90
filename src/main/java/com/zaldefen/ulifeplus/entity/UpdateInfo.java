/*
 * Keeps one process-wide update record, reached through getInstance and created on first use.
 * clear drops it, so the next getInstance starts from defaults. The fields are filled through
 * setters; autoUpdate starts true and the others start empty or zero.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.Serializable;

/**
 * The newer app version the platform offers, kept for the session.
 */
public class UpdateInfo implements Serializable {
    /**
     * Being static, it lives as long as the process rather than any one screen.
     */
    private static UpdateInfo instance;

    private boolean autoUpdate = true;
    private int newVersionCode;
    private String newVersionName;
    private String md5;
    private String apkUrl;
    private String updateContent;

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized UpdateInfo getInstance() {
        if (instance == null) {
            instance = new UpdateInfo();
        }
        return instance;
    }

    /**
     * Code still holding the old instance keeps it; only later getInstance calls see a fresh
     * object.
     */
    public static synchronized void clear() {
        instance = null;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
