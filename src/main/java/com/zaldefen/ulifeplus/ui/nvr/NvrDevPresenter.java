/*
 * Backs the NVR info screen: it fetches device info, asks the platform for newer firmware, and
 * starts or cancels the upgrade, reporting results to the view through PlayerCallback.
 * requestDevInfo sends getDevInfo. That result shows the info and triggers the version query,
 * whose result in onPlatResult stores versionInfo. requestSoftUpdate does nothing until
 * versionInfo is set.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import app.platform.entity.VersionInfo;
import app.core.sdk.device.entity.DevInfo;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.SetUpdateResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.livezon.anygate.R;

public class NvrDevPresenter extends BasePresenter<PlayerCallback> {

    /**
     * Set only by a successful newer-version query for this presenter's deviceId.
     */
    protected VersionInfo versionInfo;

    /**
     * An empty or null version returns silently and no query is sent.
     */
    private void checkVersionAndUpdate(String deviceVersion, String updateType) {
        if (TextUtils.isEmpty(deviceVersion)) {
            return;
        }

        String[] v = deviceVersion.split("\\.");
        // A version with fewer than four dot-separated parts shows a toast and no query is sent.
        if (v == null || v.length < 4) {
            showToast(activity.getString(R.string.soft_version_error));
            return;
        }

        connectionRegistry.queryNewerVersion(deviceId, v[0], v[1], v[3], v[2], updateType);
    }

    @Override
    public void onPlatResult(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int rc = platResult.getResponseCode();
        // Other platform commands and failed queries are ignored.
        if (cmd == PlatResult.PlatCmd.queryNewerVersion && rc == 0) {
            QueryNewerVersionResult rs = (QueryNewerVersionResult) platResult;
            VersionInfo info = rs.getQueryVersionInfo();
            // Only this device's result is kept in versionInfo and updates the view.
            if (!TextUtils.equals(deviceId, info.deviceId)) {
                return;
            }
            versionInfo = info;

            ((PlayerCallback) view).setNewVersionAvailable(versionInfo.hasNewVersion);
        }
    }

    /**
     * goon true shows the loading indicator. The timeout re-request passes false so it can resend
     * quietly. The reply arrives as setUpdate in onDevResult.
     */
    public void requestSoftUpdate(boolean goon) {
        if (versionInfo != null) {
            if (goon) {
                restartLoading();
            }
            deviceConnection.startUpgrade(0, versionInfo.upgradeUrl, versionInfo.upgradeVersion);
        }
    }

    @Override
    public void onDevResult(String did, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int rc = result.getResponseCode();

        // Each handled command hides the loading indicator. Failed getDevInfo and cancelUpdate
        // replies fall through to the shared error toast, and unhandled commands return without a
        // toast.
        switch (cmd) {
            case getDevInfo:
                hideLoading();
                if (rc == 0) {
                    DevInfo devInfo = ((GetDevInfoResult) result).getDevInfo();
                    ((PlayerCallback) view).showDevInfo(devInfo);

                    // 获取设备固定版本号
                    checkVersionAndUpdate(devInfo.systemVersion, devInfo.softVersion);
                    // The return skips the shared toast after a successful getDevInfo.
                    return;
                }
                break;
            case setUpdate:
                hideLoading();
                if (rc == 0) {
                    SetUpdateResult sut = (SetUpdateResult) result;

                    ((PlayerCallback) view).onUpdateState(sut.getResultCode());
                } else {
                    // 更新失败
                    ((PlayerCallback) view).onUpdateRequestFailed(rc);
                }
                // setUpdate never reaches the shared toast; failures go to onUpdateRequestFailed instead.
                return;
            case cancelUpdate:
                hideLoading();
                // A successful cancel is silent; only a failure reaches the toast.
                if (rc == 0) {
                    return;
                }
                break;
            default:
                return;
        }
        showToast(ErrorMessages.getMessage(rc));
    }

    public void cancelSoftUpdate() {
        restartLoading();
        deviceConnection.cancelUpdate(0, versionInfo.upgradeUrl, versionInfo.upgradeVersion);
    }

    public void requestDevInfo() {
        DeviceManager.getInstance().findDevice(deviceId);
        // The loading indicator shown here is hidden when the getDevInfo reply arrives in
        // onDevResult.
        restartLoading();
        deviceConnection.getDevInfo(0);
    }
}
