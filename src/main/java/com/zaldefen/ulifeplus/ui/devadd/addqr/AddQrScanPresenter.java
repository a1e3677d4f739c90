/*
 * Drives the LAN scan for the device being added and the server calls that bind it. startLanScan
 * and stopLanScan guard the scan with the scanning flag and a multicast lock. A successful
 * onScanResult stops the scan and, except for addType 5, sends either a force-unbind or a bind
 * request. onPlatResult handles the replies: a force-unbind success leads to a bind, a bind
 * success to onDeviceBound, and failures to a dialog or to a toast followed by closing the screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.LanScanHelper;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

public class AddQrScanPresenter extends BasePresenter<AddQrScanView> implements LanScanHelper.LanScanListener, Runnable {
    /**
     * True between startLanScan and stopLanScan; both methods check it, so repeated calls are
     * ignored.
     */
    boolean scanning;
    Handler handler = new Handler();
    /**
     * Status reported by the scan, kept so onPlatResult can check it for code -10101.
     */
    int bindStatus;// 绑定状态

    @Override
    public void onPlatResult(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int result = platResult.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == cmd) {
            hideLoading();

            if (result == 0) {
                view.onDeviceBound();
                return;
            } else if (result == -10101 && bindStatus == 0 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View dialogView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                dialog.setContentView(dialogView);

                dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivityAndFinish(ConfigWifiActivityCM.class);
                    }
                });

                dialog.show();
                return;
            } else if (result == -10091) {
                final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View dialogView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                ((TextView) dialogView.findViewById(R.id.tv_msg)).setText(R.string.dev_already_bind_yourself);
                dialog.setContentView(dialogView);

                dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivityAndFinish(MainActivityCM.class);
                    }
                });

                dialog.show();
                return;
            }
        } else if (PlatResult.PlatCmd.forceUnbindDevice == cmd) {
            // Both 0 and -10093 lead to the bind request, and loading stays up until its reply
            // arrives. For example, bindStatus 1 with hard unbind gives forceUnbind, then bind,
            // then onDeviceBound when both replies are 0.
            if (result == 0 || result == -10093) {
                String uname = AddDeviceInfo.getInfo().devName;
                int itype = AddDeviceInfo.getInfo().devType;
                String uid = AddDeviceInfo.getInfo().devUid;
                connectionRegistry.bindSmartDevice(uid, true, uname, itype);
                return;
            } else
                hideLoading();
        } else {
            // Replies to other commands are ignored.
            return;
        }
        // Reached by any other bind result or a failed force-unbind; the code is turned into a
        // message and the screen closes.
        showToast(ErrorMessages.getMessage(result));
        activity.finish();
    }

    @Override
    public void onDevResult(String module, DevResult devResult) {

    }

    @Override
    public void onScanResult(boolean isSuccess, String uid, String ip, int bindStatus) {
        // Unsuccessful results are ignored here.
        if (isSuccess) {
            stopLanScan();
            // addType 5 skips binding and goes straight to the main screen.
            if (5 == AddDeviceInfo.getInfo().addType) {
                view.goToMain();
                return;
            }
            restartLoading();
            this.bindStatus = bindStatus;
            // A device reporting bindStatus 1 is force-unbound first when it supports hard unbind,
            // and the bind then starts from onPlatResult.
            if (bindStatus == 1 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                connectionRegistry.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
            } else {
                String uname = AddDeviceInfo.getInfo().devName;
                int itype = AddDeviceInfo.getInfo().devType;
                String uid2 = AddDeviceInfo.getInfo().devUid;
                connectionRegistry.bindSmartDevice(uid2, true, uname, itype);
            }
        }
    }

    @Override
    public void onScanTimeout() {
        stopLanScan();
        view.onScanTimeout();
    }

    public void releaseLanScan() {
        LanScan.getInstance().release();
        handler.removeCallbacks(this);
    }

    public void startLanScan() {
        // Ignored while scanning. The flag is set only after LanScanHelper.startLanScan has been
        // called.
        if (!scanning) {
            // The lock is taken before the scan starts and given back in stopLanScan.
            LanScanHelper.acquireMulticastLock(activity);
            Logger.log("ADD_DEV", "start_scan_lan");
            view.onScanStarting();
            String uid = AddDeviceInfo.getInfo().devUid;
            LanScanHelper.getInstance().startLanScan(uid, this);
            scanning = true;
        }
    }

    public void stopLanScan() {
        if (scanning) {
            Logger.log("ADD_DEV", "stop_scan_lan");
            LanScanHelper.getInstance().stopLanScan();
            scanning = false;
            LanScanHelper.releaseMulticastLock();
        }
    }

    @Override
    public void run() {
        deviceConnection.connect(0);
    }
}
