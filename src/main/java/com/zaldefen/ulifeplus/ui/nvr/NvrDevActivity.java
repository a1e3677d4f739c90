/*
 * Shows an NVR's device details and runs its firmware upgrade through NvrDevPresenter, acting as
 * that presenter's PlayerCallback. initData fills the id and name rows and asks the presenter for
 * device info, which returns through showDevInfo and setNewVersionAvailable. If an update exists,
 * tapping the system software row asks for confirmation and then requests the upgrade. Progress
 * and the outcome come back through onUpdateState and onUpdateRequestFailed. While updating, each
 * progress report schedules a three-second timer that re-requests the upgrade, and closing the
 * progress dialog cancels it.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import app.core.sdk.device.entity.DevInfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivity;
import com.zaldefen.ulifeplus.views.ProgressDialog;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

//实现PlayerCallback中的方法
public class NvrDevActivity extends BaseActivity<NvrDevPresenter> implements PlayerCallback {

    @BindView(R.id.siv_dev_name)
    SettingItemView mSivDevName;
    @BindView(R.id.siv_yy_soft)
    SettingItemView mSivYySoft;
    @BindView(R.id.siv_xt_soft)
    SettingItemView mSivXtSoft;
    @BindView(R.id.siv_dev_type)
    SettingItemView mSivDevType;
    @BindView(R.id.siv_wifi_name)
    SettingItemView mSivWifiName;
    @BindView(R.id.siv_dev_id)
    SettingItemView mSivDevId;
    private String deviceId;
    /**
     * 设备命名
     */
    private String deviceName;
    /**
     * Created on the first progress report and reused afterwards.
     */
    private ProgressDialog updateDialog;
    /**
     * 是否可以更新
     */
    private boolean updateAvailable;
    private Dialog successDialog;

    /**
     * The extra keys must match the ones handleIntent reads.
     */
    public static void start(Context ctx, String deviceId, String deviceName) {
        Intent i = new Intent(ctx, NvrDevActivity.class);
        i.putExtra("deviceName",deviceName);
        i.putExtra("EXTRA_DEVICE_ID", deviceId);
        ctx.startActivity(i);
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        deviceName = intent.getStringExtra("deviceName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_dev;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.string_dev_info);

        mSivDevId.setRightText(deviceId);
        mSivDevName.setLeftText(deviceName);
        presenter.requestDevInfo();
    }

    @Override
    public void onUpdateState(int state) {
        // Progress reports are 0 or 100 and up. States 1 to 3 show error toasts, 4 and 5 show the
        // success dialog, and any other state only closes the progress dialog.
        if (state == 0 || state >= 100) {
            // 显示升级对话框
            if (updateDialog == null) {
                updateDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        timeoutHandler.removeMessages(100);
                        updating = false;
                    }
                });
                updateDialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        timeoutHandler.removeMessages(100);
                        updating = false;
                        presenter.cancelSoftUpdate();
                    }
                });
            }

            // While an update is running, each report re-shows the dialog and queues another
            // message 100. If three seconds pass, that message makes the presenter send the
            // upgrade again.
            if (updating) {
                updateDialog.show();
                timeoutHandler.sendEmptyMessageDelayed(100, 3000);
            }
            if (state == 0) {
                updateDialog.setProgress(state, 100);
            } else {
                // State 130 advances from the current bar instead of jumping: at progress 40 it
                // becomes 145, which shows 45. At 95 it becomes 200, which is clamped to 198 and
                // shows 98. Below 30 it stays 130, which shows 30.
                if (state == 130) {
                    int progress = updateDialog.getProgress();
                    if (progress >= 30) {
                        state = progress + 105;
                    }
                    if (state > 198) {
                        state = 198;
                    }
                }
                // Reports above 100 map onto 0 to 100, e.g. 145 shows 45 of 100.
                updateDialog.setProgress(state - 100, 100);
            }
        } else {
            // Any state that is not progress ends the progress dialog before its own handling.
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            switch (state) {
                case 1:
                    // 参数错误
                    showToast(getString(R.string.update_dev_soft_param_error));
                    break;
                case 2:
                    // 创建更新线程出错
                    showToast(getString(R.string.update_dev_soft_thread_error));
                    break;
                case 3:
                    // 检查固件校验错误
                    showToast(getString(R.string.update_dev_soft_check_error));
                    break;
                case 4:
                case 5:
                    // Built once and reused. It cannot be cancelled, so its button is the only way
                    // out: it opens MainActivityCM and finishes this screen.
                    if (successDialog == null) {
                        // 升级完成
                        successDialog = new Dialog(this, R.style.loading_dialog);
                        successDialog.setContentView(R.layout.item_down_load_success_dialog);
                        successDialog.setCancelable(false);
                        successDialog.setCanceledOnTouchOutside(false);
                        successDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                successDialog.dismiss();
                                startActivity(new Intent(NvrDevActivity.this, MainActivityCM.class));
                                finish();
                            }
                        });
                    }
                    successDialog.show();
                    break;
            }
        }
    }

    /**
     * Set when the user confirms an update, and cleared when the progress dialog is dismissed or
     * cancelled; it gates the dialog and the timeout re-requests.
     */
    private boolean updating = false;
    /**
     * Message 100 re-sends the upgrade with goon false, so no loading indicator is shown.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                presenter.requestSoftUpdate(false);
            }
        }
    };



    @Override
    public void onUpdateRequestFailed(int errorCode) {
        showToast(getString(R.string.sofe_update_request_failed));
        if (updateDialog != null && updateDialog.isShowing())
            updateDialog.dismiss();
    }

    @Override
    public void setNewVersionAvailable(boolean available) {
        this.updateAvailable = available;
        // Also shows or hides the new-version tag on the system software row.
        mSivXtSoft.setVersionTagVisibility(available ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDevInfo(DevInfo devInfo) {
        mSivYySoft.setRightText(devInfo.softVersion);

        mSivXtSoft.setRightText(devInfo.systemVersion);

        mSivDevType.setRightText(devInfo.devType);

        mSivWifiName.setRightText(devInfo.wifiName);
    }


    @OnClick({R.id.siv_dev_name, R.id.siv_xt_soft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.siv_dev_name:
                ModifyDevNameActivity.launchForDeviceId(this, deviceId);
                break;
            case R.id.siv_xt_soft:
                if (!updateAvailable) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.notice);
                builder.setMessage(R.string.sure_dev_soft_update);
                builder.setPositiveButton(R.string.update_soft, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears any pending timeout before a fresh request, which shows the
                        // loading indicator.
                        timeoutHandler.removeMessages(100);
                        updating = true;
                        presenter.requestSoftUpdate(true);
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                break;
        }
    }
}
