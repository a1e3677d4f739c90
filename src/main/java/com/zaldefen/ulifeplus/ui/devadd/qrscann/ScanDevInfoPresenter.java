/*
 * Runs the add-device scan steps against the shared AddDeviceInfo state. checkDevCode validates a
 * scanned code and, by the device's capability flags, binds a shared device at once, asks the
 * platform for bind status, or reports the code ready. onPlatResult handles the bind and
 * bind-status replies. onDevNameEntered stores the name and either binds or opens the next add
 * screen. Results reach the screen through onScanResult, which enables or disables its next step.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import platform.sdk.api.bind.model.BindStatusInfo;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.ui.devadd.addap.AddDevActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.wayn.AddWaySelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.livezon.anygate.R;

public class ScanDevInfoPresenter extends BasePresenter<ScanDevCallback> {


    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        String text;
        switch (platCmd) {
            /** 绑定指定设备 */
            case bindSmartDevice:
                // Bind replies are handled only in share mode; in other modes they return before
                // hideLoading.
                if (!AddDeviceInfo.getInfo().isShareAdd) {
                    return;
                }
                hideLoading();
                if (responseCode == 0) { // 绑定设备成功
                    showToast( this.activity.getString(R.string.bind_dev_success));
                    // On success the home screen opens after 1000 ms with EXTRA_NEW_INTENT_TYPE
                    // 1001 and this screen finishes; on failure it finishes right after the error
                    // toast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, MainActivityCM.class);
                            intent.putExtra("EXTRA_NEW_INTENT_TYPE",
                                    1001);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }, 1000);
                } else { // 绑定设备失败
                    showToast(ErrorMessages.getMessage(result.getResponseCode()));
                    activity.finish();
                }
                break;
            /** 检测设备绑定纤细 */
            case checkDevcieBindStatus:
                hideLoading();

                    CheckDevcieBindStatusResult s = (CheckDevcieBindStatusResult) result;
                    // 无论什么情况这里都算通过了
                    if (AddDeviceInfo.getInfo().isSupportAP && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                        if (result.getResponseCode() == 0) {
                            BindStatusInfo bindStatusInfo = s.getBindStatusInfo();
                            // isUnbind is set only on a zero response code; on an error it keeps
                            // whatever value it had before.
                            AddDeviceInfo.getInfo().isUnbind = (bindStatusInfo.status == 0);
                        }
                        view.onScanResult(AddDeviceInfo.getInfo().devUid);
                        return;
                    }
                    if (result.getResponseCode() == 0) {
                        int status = ((CheckDevcieBindStatusResult)result).getBindStatusInfo().status;
                        if (status == 0) { // 可以绑定状态
                            view.onScanResult(AddDeviceInfo.getInfo().devUid);
                            return;
                        } else if (status == 1 || status == 2) { //本人绑
                            text = activity.getString(R.string.dev_already_bind_yourself);
                        } else if (status == 3) { //他人绑
                            text = activity.getString(R.string.dev_already_bind);
                        } else {
                            // Status values other than 0 to 3 are logged and dropped with no
                            // toast.
                            Log.d(TAG, "OnPlatformEvent: error" );
                            return;
                        }
                    } else {
                        text = ErrorMessages.getMessage(result.getResponseCode());
                    }

                showToast(text);
                break;
        }
    }

    @Override
    public void onDevResult(String szDevID, DevResult result) {

    }
    private static final String TAG = "ContentValues";


    public boolean checkDevCode(String code) {
            // A non-zero result is a string resource id for the error; the method reads devUid and
            // the capability flags from AddDeviceInfo and does not set them itself.
            int errorId = AppUtils.checkDeviceCode(code);
            String errorMsg;
            if (errorId != 0) {
                view.onScanResult(null);
                errorMsg = activity.getString(errorId);
                showToast(errorMsg);
                return false;
            }
            //分享设备直接绑定
            if (AddDeviceInfo.getInfo().isShareAdd) {
                // Share mode binds right away and enables the next step without waiting for the
                // reply; onDevNameEntered sends the bind again in share mode.
                restartLoading();
                connectionRegistry.bindSmartDevice(AddDeviceInfo.getInfo().devUid, false, "", AddDeviceInfo.getInfo().devType);
                view.onScanResult(AddDeviceInfo.getInfo().devUid);
                return true;
            } else if (AddDeviceInfo.getInfo().isSupportWIFI ||
                    AddDeviceInfo.getInfo().isSupportQR ||
                    AddDeviceInfo.getInfo().isSupportLAN ||
                    AddDeviceInfo.getInfo().isSupportAP ||
                    AddDeviceInfo.getInfo().isShareAdd ||
                    AddDeviceInfo.getInfo().isSupportVOICE) {

                //1.先判断绑定
                if (AddDeviceInfo.getInfo().isSupportHardUnbind && !AddDeviceInfo.getInfo().isSupportAP) {
                    // A device with hard unbind but no AP support skips the bind-status query;
                    // with both AP and hard unbind the query still runs, but any reply enables the
                    // next step.
                    view.onScanResult(AddDeviceInfo.getInfo().devUid);
                } else {
                    restartLoading();
                    connectionRegistry.checkDeviceBindStatus(AddDeviceInfo.getInfo().devUid);
                }

            } else {
                view.onScanResult(null);
                errorMsg = activity.getString(R.string.add_dev_qr_error);
                showToast(errorMsg);
                return false;
            }
        // True here means the code was accepted, even when the bind-status reply is still pending
        // and may yet reject the device.
        return true;
    }

    public void onDevNameEntered(String name) {
        AddDeviceInfo.getInfo().devName = name;
        if (AddDeviceInfo.getInfo().isShareAdd) {
            restartLoading();
            connectionRegistry.bindSmartDevice(AddDeviceInfo.getInfo().devUid, false, "", AddDeviceInfo.getInfo().devType);
        }else {
            Class<?> clz = AddWaySelectActivity.class;
            // AP-capable devices of type 4 or 3 go straight to AddDevActivityCM; type 3 without
            // AP, or type 1 with AP, opens AddWaySelectActivity.
            if (AddDeviceInfo.getInfo().isSupportAP && (AddDeviceInfo.getInfo().devType == 4 || AddDeviceInfo.getInfo().devType == 3)) {
               clz = AddDevActivityCM.class;
            }
            startActivityWithFade(clz);
        }
    }

    public void clearAddInfoAndSuggestName() {
        AddDeviceInfo.release();
        // Drops the previous session's state and puts a generated name into the name field.
        view.showDeviceName(AppUtils.generateDeviceName());
    }
}
