/*
 * Runs the LAN scan for the device whose uid is in AddDeviceInfo, then binds the matched device
 * through connectionRegistry. When scanType is 1 and the device supports a hard unbind, it
 * force-unbinds the device first. In onPlatResult, a bind reply leads to success, one of two
 * dialogs, or a toast plus showBindError, and a successful force unbind starts the bind. The
 * scanning flag turns repeated starts or stops into no-ops and pairs the multicast lock acquire
 * with its release.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import debug.log.util.core.Logger;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.LanScanHelper;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.livezon.anygate.R;

public class AddLanPresenter extends BasePresenter<AddLanView>
        implements LanScanHelper.LanScanListener {

    /**
     * Type reported with the last match; onPlatResult reads it when the bind fails with -10101.
     */
    int scanType;
    /**
     * True from startLanScan until stopLanScan; stops a scan being started twice or stopped twice.
     */
    boolean scanning;

    public AddLanPresenter() {
    }

    @Override
    public void onPlatResult(final PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int code = result.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == platCmd) {
            // The loading shown by onScanResult ends here for every bind reply, success or
            // failure.
            hideLoading();
            if (code == 0) {
                view.showBindSuccess();
            } else {
                Dialog dialog;
                boolean showErrorAlert = true;
                View.OnClickListener onConfirm;
                // Code -10101 gets a blocking dialog only when scanType is 0 and the device
                // supports hard unbind; its confirm button closes the dialog and this screen.
                if (code == -10101 && scanType == 0
                        && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                    showErrorAlert = false;
                    dialog = new Dialog(activity, R.style.Dialog_FS);
                    // Neither back nor an outside touch closes it, so the confirm button is the
                    // only way out.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View mView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                    View btnConfirm = mView.findViewById(R.id.btn_confirm);
                    dialog.setContentView(mView);
                    final Dialog d = dialog;
                    onConfirm = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.dismiss();
                            activity.finish();
                        }
                    };
                    btnConfirm.setOnClickListener(onConfirm);
                    dialog.show();
                } else if (code == -10091) {
                    showErrorAlert = false;
                    dialog = new Dialog(activity, R.style.Dialog_FS);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View mView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                    TextView tvMsg = (TextView) mView.findViewById(R.id.tv_msg);
                    tvMsg.setText(R.string.dev_already_bind_yourself);
                    View btnConfirm = mView.findViewById(R.id.btn_confirm);
                    dialog.setContentView(mView);
                    final Dialog d = dialog;
                    onConfirm = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.dismiss();
                            startActivityAndFinish(MainActivityCM.class);
                        }
                    };
                    btnConfirm.setOnClickListener(onConfirm);
                    dialog.show();
                }
                // Any other failure code, and -10101 when the dialog conditions fail, ends here.
                if (showErrorAlert) {
                    showToast((CharSequence) ErrorMessages.getMessage(code));
                    view.showBindError();
                }
            }
        } else if (PlatResult.PlatCmd.forceUnbindDevice == platCmd) {
            // -10093 is treated like success, so the bind goes ahead with the AddDeviceInfo
            // details and loading stays up until the bind reply.
            if (code == 0 || code == -10093) {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String uuid = AddDeviceInfo.getInfo().devUid;
                connectionRegistry.bindSmartDevice(uuid, true, devName, devType);
            } else {
                hideLoading();
                showToast((CharSequence) ErrorMessages.getMessage(code));
                view.showBindError();
            }
        }
    }

    @Override
    public void onDevResult(String devId, DevResult result) {

    }

    @Override
    public void onScanResult(boolean isMatched, String uid, String host, int scanType) {
        Log.e("ADD_DEV", "onLanScanMatched: " + host);
        // Non-matches are ignored; this presenter leaves the scan running until a match or
        // onScanTimeout.
        if (!isMatched) return;
        stopLanScan();
        restartLoading();
        // Stored for onPlatResult, which checks it when the bind fails.
        this.scanType = scanType;
        // Devices that support a hard unbind are force-unbound first; the bind follows on success
        if (scanType == 1
                && AddDeviceInfo.getInfo().isSupportHardUnbind) {
            connectionRegistry.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
        } else {
            String devName = AddDeviceInfo.getInfo().devName;
            int devType = AddDeviceInfo.getInfo().devType;
            String uuid = AddDeviceInfo.getInfo().devUid;
            connectionRegistry.bindSmartDevice(uuid, true, devName, devType);
        }
    }

    @Override
    public void onScanTimeout() {
        stopLanScan();
        view.showScanRetry();
    }

    public void releaseLanScan() {
        LanScan.getInstance().release();
    }

    public void startLanScan() {
        // Repeated calls, such as from both onResume and the permission callback, do nothing while
        // scanning is true.
        if (!scanning) {
            LanScanHelper.acquireMulticastLock(activity);
            Logger.logEvent("ADD_DEV", "start_scan_lan");
            view.showScanStarting();
            String uid = AddDeviceInfo.getInfo().devUid;
            Log.e("ADD_DEV", "startScanLan: " + uid);
            LanScanHelper.getInstance().startLanScan(uid, this);
            scanning = true;
        }
    }

    public void stopLanScan() {
        if (scanning) {
            Logger.logEvent("ADD_DEV", "stop_scan_lan");
            LanScanHelper.getInstance().stopLanScan();
            // Cleared here; a later startLanScan acquires the lock again.
            scanning = false;
            LanScanHelper.releaseMulticastLock();
        }
    }
}
