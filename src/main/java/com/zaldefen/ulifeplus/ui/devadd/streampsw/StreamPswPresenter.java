/*
 * Drives the stream password screen. It picks the layout from the launch intent's type, checks
 * that the entered passwords match, sends a modify or set request over the device connection, and
 * turns the device's answer into a toast plus a delayed close or navigation. showPswViewsForType
 * must run before submitPsw because it sets pswType. newPsw holds the submitted password until the
 * success answer arrives.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.livezon.anygate.R;

public class StreamPswPresenter extends BasePresenter<StreamPswView> {
    /**
     * Holds 1002 for changing and 1001 for setting. With any other value, both submitPsw and the
     * layout choice do nothing.
     */
    protected int pswType;
    /**
     * Written by submitPsw and read by the delayed success task, which stores it on the device
     * record.
     */
    protected String newPsw;

    @Override
    public void onDevResult(String devId, DevResult devResult) {
        // Only answers whose id equals deviceId are handled.
        if (TextUtils.equals(devId, deviceId)) {
            String msg = null;
            DevResult.DevCmd cmd = devResult.getDevCmd();
            int responseCode = devResult.getResponseCode();
            switch (cmd) {
                case modifyStreamPsw:
                    hideLoading();
                    if (responseCode == 0) {
                        // 修改码流密码成功
                        msg = activity.getString(R.string.modify_success);
                        // 过一会过后，就退出
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After 1500 ms, stores the new password on the device record and
                                // closes the screen. The toast is shown at once by the call after
                                // the switch.
                                DeviceManager.getInstance().findDevice(deviceId).setStreamPsw(newPsw);
                                activity.finish();

                            }
                        }, 1500);
                    } else if (responseCode == -1) {
                        // 老密码输入错误
                        msg = activity.getString(R.string.old_psw_error);
                    } else {
                        msg = ErrorMessages.getMessage(responseCode);
                    }
                    break;
                case setStreamPsw:
                    hideLoading();
                    if (responseCode == 0) {
                        // 设置码流密码成功
                        msg = activity.getString(R.string.set_success);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A successful set stores the password the same way but opens the
                                // main screen instead of finishing this one.
                                DeviceManager.getInstance().findDevice(deviceId).setStreamPsw(newPsw);
                                Intent intent = new Intent(activity, MainActivityCM.class);
                                activity.startActivity(intent);
                            }
                        }, 1500);
                    } else {
                        // 设置失败
                        msg = ErrorMessages.getMessage(responseCode);
                    }
                    break;
                default:
                    // Other commands return before the toast, so no toast is shown for them.
                    return;
            }
            showToast(msg);

        }
    }

    /**
     * 平台返回的结果
     */
    @Override
    public void onPlatResult(PlatResult platResult) {
        // A change of the device's status (it went offline) ends the wait for its answer.
        if (platResult.getPlatCmd() == PlatResult.PlatCmd.NotifyDeviceStatus) {
            hideLoading();
        }
    }

    public void submitPsw(String psw1, String psw2, String psw3) {
        // 1002 修改码流密码
        if (1002 == pswType) {
            // Modify mode compares the new and repeated passwords, and psw1 is sent as the old
            // one. For example, new 123 with repeat 124 shows the mismatch toast and sends
            // nothing.
            if (TextUtils.equals(psw2, psw3)) {
                restartLoading();
                newPsw = psw2;
                deviceConnection.modifyStreamPsw(0, psw1, psw2);
            } else {
                showToast(activity.getString(R.string.psw_bu_yi_zhi));
            }
        } else if (1001 == pswType) {   // 1001 设置码流密码
            // Set mode compares only the first two fields and ignores psw3.
            if (TextUtils.equals(psw1, psw2)) {
                restartLoading();
                newPsw = psw1;
                deviceConnection.setStreamPsw(0, psw1);
            } else {
                showToast(activity.getString(R.string.psw_bu_yi_zhi));
            }
        }
    }

    public void showPswViewsForType() {
        // Without the extra the type defaults to 1002, so the screen opens in modify mode.
        pswType = activity.getIntent().getIntExtra("TYPE_ST_PSW", 1002);
        if (1002 == pswType) {
            view.showModifyPswViews();
        } else if (1001 == pswType) {
            view.showSetPswViews();
        }

    }
}
