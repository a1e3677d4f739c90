package app.platform.entity;

/** The platform's answer to a firmware version query for one device. */
public class VersionInfo {
    public String deviceId;
    public boolean hasNewVersion;
    public String versionName;
    public String upgradeUrl;
    public String upgradeVersion;
    public String description;
    public String extraDescription;
}
