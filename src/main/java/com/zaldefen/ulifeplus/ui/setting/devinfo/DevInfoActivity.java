/*
 * Shows one device's details, filled in by the presenter through the DevInfoView setters: type,
 * name, id, software versions, Wi-Fi name, frequency and TF card space. It also runs firmware
 * upgrades and card formatting, and the presenter reloads the device on every onResume. An upgrade
 * starts when the user confirms the version-row dialog, which sets updating and calls
 * upgradeFirmware(true). While updating holds, each progress or state callback shows the progress
 * dialog and schedules message 100, whose handler calls upgradeFirmware(false) again. Dismissing
 * or cancelling the progress dialog clears updating and drops the pending message, which ends that
 * loop.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.constant.SettingsDefaults;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.views.ProgressDialog;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class DevInfoActivity extends BaseActivity<DevInfoPresenter> implements DevInfoView, View.OnClickListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.siv_dev_type)
    SettingItemView mSivDevType;
    @BindView(R.id.siv_dev_name)
    SettingItemView mSivDevName;
    @BindView(R.id.siv_dev_id)
    SettingItemView mSivDevId;
    @BindView(R.id.siv_yy_soft)
    SettingItemView mSivYySoft;
    @BindView(R.id.siv_xt_soft)
    SettingItemView mSivXtSoft;
    @BindView(R.id.tv_dev_info_tf)
    TextView mTvDevInfoTf;
    @BindView(R.id.siv_used_space)
    SettingItemView mSivUsedSpace;
    @BindView(R.id.siv_un_useed_space)
    SettingItemView mSivUnUseedSpace;
    @BindView(R.id.btn_format_sd)
    Button mBtnFormatSd;
    /**
     * Last value passed to setUpgradeEnabled; on devices whose capabilities report httpsSupport 1,
     * it alone decides whether the version row opens the upgrade dialog.
     */
    boolean upgradeEnabled = false;

    @BindView(R.id.siv_shan)
    SettingItemView mSivShan;

    @BindView(R.id.siv_wifi_name)
    SettingItemView mSivWifiName;

    @BindView(R.id.ll_camera_info)
    LinearLayout mLlCameraInfo;

    @BindView(R.id.tv_stream_psw_setting)
    TextView mTvStreamPswSetting;
    @BindView(R.id.siv_stream_psw_setting)
    SettingItemView mSivStreamPswSetting;

    /**
     * Created lazily by whichever of onUpdateProgress or onUpdateState runs first, then reused for
     * the rest of the upgrade.
     */
    private ProgressDialog progressDialog;
    /**
     * Also created once and reused; its button opens the main screen and finishes this one.
     */
    private Dialog successDialog;
    /**
     * Message 100 is the upgrade poll: each one calls upgradeFirmware(false), and the callbacks
     * schedule the next one only while updating is true.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 100) {
                presenter.upgradeFirmware(false);
            }
        }
    };
    /**
     * True from the user's upgrade confirmation until the progress dialog is dismissed or
     * cancelled; only during that time do the update callbacks show the dialog and schedule polls.
     */
    private boolean updating = false;

    /**
     * Opens the CM subclass rather than this class, and does not wait for a result.
     */
    public static void start(Activity act, String devId) {
        Intent intent = new Intent(act, DevInfoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        act.startActivity(intent);
    }

    @Override
    public void setDevType(String type) {
        mSivDevType.setRightText(type);
    }

    @Override
    public void setDevName(String name) {
        // The name goes in the row's left text, unlike the other rows, which use the right text.
        mSivDevName.setLeftText(name);
    }

    @Override
    public void showDevCap(String devId, DevCap devCap) {
        mSivDevId.setRightText(devId);
        // The stream-password rows are only ever shown here; with a null devCap or no support they
        // keep whatever visibility the layout gives them.
        if (null != devCap) {
            if (devCap.isSupportStreamPsw) {
                mTvStreamPswSetting.setVisibility(View.VISIBLE);
                mSivStreamPswSetting.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setWifiName(String ssid) {
        mSivWifiName.setRightText(ssid);
    }

    /**
     * Does nothing here; DevInfoActivityCM fills the gateway row for productType 2.
     */
    @Override
    public void setGatewayVersion(String version) {

    }

    @Override
    public void setUpgradeEnabled(boolean enabled) {
        this.upgradeEnabled = enabled;
        // The version tag follows enabled in both directions and hides again on false, unlike the
        // listener below.
        mSivYySoft.setVersionTagVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            // A later call with false does not remove this listener. On HTTPS-capable devices the
            // click handler checks upgradeEnabled instead.
            mSivYySoft.setOnClickListener(this);
        }
    }

    @Override
    public void setFrequency(int frequency) {
        // 0 means the device switches automatically at night
        if (frequency == 0) {
            mSivShan.setRightText(getString(R.string.night_auto));
            mSivShan.setEnabled(false);
        } else {
            // Any nonzero value, for example 50, is shown as "50Hz" and re-enables the row.
            mSivShan.setRightText(frequency + "Hz");
            mSivShan.setEnabled(true);
        }
    }

    @Override
    public void setSoftVersions(String xtSoft, String yySoft) {
        mSivXtSoft.setRightText(xtSoft);
        mSivYySoft.setRightText(yySoft);
    }


    /**
     * Progress callback carrying a percent out of 100 and a status code. After the dialog is set
     * up it always takes the new percent. Then, in order, it schedules the next poll if updating,
     * shows the success dialog at 100 percent, and otherwise treats any status other than
     * in-progress or done as a failure.
     */
    @Override
    public void onUpdateProgress(int percent, int status) {
        // The dismiss listener ends polling whichever way the dialog closes; the cancel button
        // does the same and also asks the presenter to cancel the upgrade.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeMessages(100);
                    updating = false;
                }
            });
            progressDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.dismiss();
                    handler.removeMessages(100);
                    updating = false;
                    presenter.cancelUpgrade();
                }
            });
        }

        progressDialog.setProgress(percent, 100);
        if (updating) {
            progressDialog.show();
            // Polls again after one second, while onUpdateState waits three.
            handler.sendEmptyMessageDelayed(100, 1000);
        }

        if (percent == 100) {
            // 下载完成。
            if (null == successDialog) {
                successDialog = new Dialog(this, R.style.loading_dialog);
                // 填充对话框的布局
                successDialog.setContentView(R.layout.item_down_load_success_dialog);
                successDialog.setCancelable(false);
                successDialog.setCanceledOnTouchOutside(false);
                successDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        successDialog.dismiss();
                        startActivity(new Intent(DevInfoActivity.this, MainActivityCM.class));
                        finish();
                    }
                });
            }
            successDialog.show();
        } else if (status != SettingsDefaults.UPGRADE_IN_PROGRESS && status != SettingsDefaults.UPGRADE_DONE) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            showToast(String.format(getString(R.string.upgrade_failed), "" + status));
        }
    }

    /**
     * Status callback whose range picks the branch: 0 or any value from 100 up is progress, and
     * every other value below 100, negatives included, is terminal. Codes 1 to 3 dismiss the
     * dialog and toast a specific error, and 4 and 5 show the success dialog. Any other terminal
     * code only dismisses the dialog, with no message.
     */
    @Override
    public void onUpdateState(int status) {
        if (status != 0 && status < 100) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            int msgId;
            switch (status) {
                case 1:
                    msgId = R.string.update_dev_soft_param_error;
                    break;
                case 2:
                    msgId = R.string.update_dev_soft_thread_error;
                    break;
                case 3:
                    msgId = R.string.update_dev_soft_check_error;
                    break;
                case 4:
                case 5:
                    // 4 and 5 count as success. No further poll is scheduled, and the device's
                    // cached capabilities are dropped before the dialog is shown.
                    presenter.clearCachedDevCap();
                    if (null == successDialog) {
                        successDialog = new Dialog(this, R.style.loading_dialog);
                        // 填充对话框的布局
                        successDialog.setContentView(R.layout.item_down_load_success_dialog);
                        successDialog.setCancelable(false);
                        successDialog.setCanceledOnTouchOutside(false);
                        successDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                successDialog.dismiss();
                                startActivity(new Intent(DevInfoActivity.this, MainActivityCM.class));
                                finish();
                            }
                        });
                    }
                    successDialog.show();
                    return;
                default:
                    return;
            }
            showToast(getString(msgId));
        } else {
            if (null == progressDialog) {
                progressDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        handler.removeMessages(100);
                        updating = false;
                    }
                });
                progressDialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.dismiss();
                        handler.removeMessages(100);
                        updating = false;
                        presenter.cancelUpgrade();
                    }
                });
            }
            if (updating) {
                progressDialog.show();
                // Polls again after three seconds.
                handler.sendEmptyMessageDelayed(100, 3000);
            }
            // The shown progress is status minus 100, so 0 is mapped to 100 to show 0 percent; for
            // example, 145 shows 45 percent.
            if (status == 0) {
                status = 100;
            } else if (status == 130) {
                int currentProgress = progressDialog.getProgress();
                if (currentProgress >= 30) {
                    status = currentProgress + 105;
                }
                if (status > 198) {
                    status = 198;
                }
            }
            progressDialog.setProgress(status - 100, 100);
        }
    }

    /**
     * Toasts the message for the error code and closes the progress dialog, whose dismiss listener
     * also stops polling.
     */
    @Override
    public void showError(int code) {
        String tip = ErrorMessages.getMessage(code);
        showToast(tip);
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_info_actiivty;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting_dev_info);
        mRightImg.setVisibility(View.GONE);
        // Stays disabled until setFrequency reports a nonzero value.
        mSivShan.setEnabled(false);
        // Stays hidden until setTfCardInfo reports a card.
        mBtnFormatSd.setVisibility(View.INVISIBLE);
        presenter.showDeviceName();

        // Multi-split devices hide the whole camera info block. presenter.device is set only
        // by loadDevice, which runs in onResume.
        if (DeviceManager.getInstance().findDevice(presenter.deviceId).isMultiSplit) {
            mLlCameraInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != presenter) {
            // Runs on every return to the foreground, so the presenter loads the device again
            // after the rename or stream-password screens close.
            presenter.loadDevice();
        }
    }


    /**
     * Also reached as the click listener that setUpgradeEnabled attaches. The gateway version row
     * is made visible only by DevInfoActivityCM.
     */
    @OnClick({R.id.siv_dev_name, R.id.siv_gate_ver, R.id.siv_yy_soft, R.id.siv_shan, R.id.btn_format_sd, R.id.back_img, R.id.siv_stream_psw_setting})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.siv_stream_psw_setting:
                StreamPswActivity.start(this, 1002, presenter.deviceId);
                break;
            case R.id.siv_dev_name:
                ModifyDevNameActivity.launchForDeviceId(this, presenter.deviceId);
                break;
            case R.id.siv_gate_ver:
            case R.id.siv_yy_soft: {
                // Non-HTTPS devices open the dialog only when a newer version with a name is
                // known; for httpsSupport 1 the upgradeEnabled flag decides instead.
                DevCap devcap = presenter.device.getDevCap();
                if (devcap.httpsSupport != 1) {
                    if (presenter.newerVersionInfo == null || presenter.newerVersionInfo.versionName == null) {
                        return;
                    }
                } else {
                    if (upgradeEnabled == false) return;
                }

                final Dialog updateDialog = new Dialog(this, R.style.loading_dialog);
                // 填充对话框的布局
                updateDialog.setContentView(R.layout.activity_update);
                // The dialog text follows the same split: non-HTTPS shows the version name plus
                // release notes, HTTPS only the version from checkNewerVerResult.
                if (devcap.httpsSupport != 1) {
                    ((TextView) updateDialog.findViewById(R.id.tv_versionName)).append("" + presenter.newerVersionInfo.versionName);
                    // Description and extra description each go in only when non-empty, with a
                    // newline after the description.
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(presenter.newerVersionInfo.description)){
                        builder.append(presenter.newerVersionInfo.description + "\n");
                    }
                    if (!TextUtils.isEmpty(presenter.newerVersionInfo.extraDescription)){
                        builder.append(presenter.newerVersionInfo.extraDescription);
                    }
                    ((TextView) updateDialog.findViewById(R.id.tv_updateContent)).setText(builder.toString());
                } else {
                    ((TextView) updateDialog.findViewById(R.id.tv_versionName)).append(presenter.checkNewerVerResult.version);
                }

                updateDialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateDialog.dismiss();
                        // Drops any pending poll and sets updating before the first call, so the
                        // first callback shows the progress dialog and starts a fresh poll loop.
                        handler.removeMessages(100);
                        updating = true;
                        presenter.upgradeFirmware(true);
                    }
                });
                updateDialog.findViewById(R.id.btn_nextTime).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateDialog.dismiss();
                    }
                });
                updateDialog.show();
                break;
            }
            case R.id.siv_shan: {
                // 60 maps to the first item and any other value to the second; for example, 50
                // preselects 50HZ.
                int checkedItem = presenter.ntscPal == 60 ? 0 : 1;
                final int lastChoose = checkedItem;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setSingleChoiceItems(new String[]{"60HZ", "50HZ"}, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Picking the current option again only closes the list and sends nothing.
                        if (lastChoose != which) {
                            presenter.setNtscPal(which == 0 ? 60 : 50);
                        }
                    }
                });
                builder.show();
                break;
            }
            case R.id.btn_format_sd: {
                final Dialog confirmDialog = new Dialog(this, R.style.loading_dialog);
                // 填充对话框的布局
                confirmDialog.setContentView(R.layout.item_confirm_cancel_dialog);
                ((TextView) confirmDialog.findViewById(R.id.tv_msg)).setText(R.string.confirm_format_tf_card);

                // Formatting runs only after this confirmation.
                confirmDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        presenter.formatSdCard();
                    }
                });
                confirmDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                break;
            }
        }
    }

    @Override
    public void setTfCardInfo(int status, String total, String free) {
        // A negative status means no card. A status of 0 still counts as a card present.
        if (status >= 0) {
            // 有SD卡
            mTvDevInfoTf.setText(R.string.tf_card);
            mSivUsedSpace.setRightText(total);
            mSivUnUseedSpace.setRightText(free);
            // The format button appears only while a card is reported.
            mBtnFormatSd.setVisibility(View.VISIBLE);
        } else {
            // 没有SD卡
            mTvDevInfoTf.setText(R.string.no_tf_card);
            mBtnFormatSd.setVisibility(View.INVISIBLE);
        }
    }

}
