/*
 * Holds the platform's newest app version data. toString shows the name, code and URL but leaves
 * out updateContent.
 */
package platform.sdk.core.api.model;

/** The newest app version the platform offers. */
public class AppVersionInfo {
    public String apkUrl;
    public String versionName;
    public int versionCode;
    public String updateContent;

    @Override
    public String toString() {
        return "AppVersionInfo{versionName=" + versionName + ", versionCode=" + versionCode + ", apkUrl=" + apkUrl + "}";
    }
}
