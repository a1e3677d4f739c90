/*
 * Handles platform results while a scanned device is being added. It finishes a bind of a shared
 * device, and for a bind-status check it either lets the view go on with the device id or shows
 * why the device can't be added. Both paths read and update the AddDeviceInfo singleton, which
 * must already hold the device's uid and flags when these results arrive.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import platform.sdk.api.bind.model.BindStatusInfo;

import android.content.Intent;
import android.os.Handler;

import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.livezon.anygate.R;

public class ScanDevInfoPresenterCM extends BasePresenter<BindCheckView> {

    @Override
    public void onPlatResult(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        switch (cmd) {
            case bindSmartDevice:
                // Bind results are handled only when the device is added as a share. Otherwise the
                // result is dropped and the loading indicator stays up.
                if (!AddDeviceInfo.getInfo().isShareAdd) return;
                hideLoading();
                if (responseCode == 0) {
                    // 绑定成功
                    showToast(activity.getString(R.string.bind_dev_success));
                    // After a successful bind, waits 1000 ms, then opens the main screen with
                    // extra 1001 and closes this one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, MainActivityCM.class);
                            intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }, 1000);
                } else {
                    // 绑定失败
                    showToast(ErrorMessages.getMessage(platResult.getResponseCode()));
                    activity.finish();
                }
                break;
            case checkDevcieBindStatus:
                hideLoading();
                CheckDevcieBindStatusResult bindStatusResult = (CheckDevcieBindStatusResult) platResult;

                // With hard unbind supported, the check never blocks and the view always gets the
                // uid. isUnbind is refreshed only when the check succeeded; otherwise it keeps its
                // earlier value.
                if (AddDeviceInfo.getInfo().isSupportHardUnbind) {
                    if (platResult.getResponseCode() == 0) {
                        // 检查成功
                        BindStatusInfo info = bindStatusResult.getBindStatusInfo();
                        AddDeviceInfo.getInfo().isUnbind = info.status == 0;
                    }
                    view.onBindCheckPassed(AddDeviceInfo.getInfo().devUid);
                } else {
                    String msg;
                    if (platResult.getResponseCode() == 0) {
                        // 检查成功
                        BindStatusInfo info = bindStatusResult.getBindStatusInfo();
                        // Status 0 goes straight to the view with no toast. Statuses 1 to 3 pick a
                        // message, and any other status returns with nothing shown.
                        if (info.status == 0) {
                            // 未绑定
                            view.onBindCheckPassed(AddDeviceInfo.getInfo().devUid);
                            return;
                        } else if (info.status == 1) {
                            // 已绑定自己
                            msg = activity.getString(R.string.dev_already_bind_yourself);
                        } else if (info.status == 2) {
                            msg = activity.getString(R.string.dev_already_bind_yourself);
                        } else if (info.status == 3) {
                            // 已被绑定
                            msg = activity.getString(R.string.dev_already_bind);
                        } else return;

                    } else {
                        // A failed check shows the error text for the platform's response code.
                        msg = ErrorMessages.getMessage(platResult.getResponseCode());
                    }
                    showToast(msg);
                }
                break;
        }
    }


    @Override
    public void onDevResult(String devId, DevResult devResult) {

    }
}
