/*
 * Settings screen for one NVR offering device info, sharing for the owner, and removal. initData
 * looks up the Device from the id passed by launch and registers with CloudModule and DataModule.
 * The delete row opens a confirmation dialog whose positive button asks CloudModule to unbind the
 * device; onPlatResult handles the unbindSmartDevice answer by clearing the device's local
 * messages, removing it from DeviceManager and opening MainActivityCM. Both registrations are
 * undone in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.cloud.DataModule;
import com.zaldefen.ulifeplus.cloud.db.event.DataEvent;
import com.zaldefen.ulifeplus.cloud.db.event.DataListener;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;
import app.core.sdk.platform.listener.ResultListener;

public class NvrSettingActivity extends BaseActivity implements ResultListener, DataListener {

    @BindView(R.id.siv_dev_info)
    SettingItemView mSivDevInfo;
    @BindView(R.id.siv_share)
    SettingItemView mSivShare;
    @BindView(R.id.siv_del_dev)
    SettingItemView mSivDelDev;
    public CloudModule pushManager;
    public DataModule deviceManager;

    protected String deviceName;
    protected String deviceId;
    /**
     * Looked up once in initData; its isOwn flag sets share visibility and is passed along when
     * unbinding.
     */
    private Device device;

    /**
     * Uses the same two extra keys that handleIntent reads back.
     */
    public static void launch(Context context, String deviceId, String deviceName) {
        Intent launcher = new Intent(context, NvrSettingActivity.class);
        launcher.putExtra("deviceName", deviceName);
        launcher.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(launcher);
    }


    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        deviceName = intent.getStringExtra("deviceName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set);

        // The result is dereferenced at once, so the id from the intent must match a device
        // DeviceManager knows.
        device = DeviceManager.getInstance().findDevice(deviceId);
        // 分享功能只有主用户可用
        boolean isOwn = device.isOwn;
        // Non-owners get the share row removed from the layout (GONE), not just hidden.
        mSivShare.setVisibility(isOwn ? View.VISIBLE : View.GONE);

        pushManager = CloudModule.getInstance();
        pushManager.addCallback(this);

        deviceManager = DataModule.getInstance();
        if (deviceManager != null) {
            deviceManager.addListener(this);
        }
    }

    @Override
    public void onPlatResult(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        // Only unbind results are handled; closeDialog runs whether the unbind succeeded or
        // failed.
        if (cmd == PlatResult.PlatCmd.unbindSmartDevice) {
            closeDialog();
            if (responseCode == 0) {

                //删除本地该设备的所有消息
                deviceManager.deleteDeviceMessages(deviceId);
                //并从DeviceManager删除该设备
                Device device = DeviceManager.getInstance().findDevice(deviceId);
                DeviceManager.getInstance().removeDevice(device);

                // Opens MainActivityCM with EXTRA_NEW_INTENT_TYPE set to 1002; this activity does
                // not call finish here.
                Intent intent = new Intent(this, MainActivityCM.class);
                intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
                startActivity(intent);
            } else {
                // A non-zero response code is shown as the toast text ErrorMessages maps it to.
                showToast(ErrorMessages.getMessage(responseCode));
            }
        }
    }

    @Override
    public void onNetEvent(DataEvent platformEvent) {

    }


    @OnClick({R.id.siv_dev_info, R.id.siv_share, R.id.siv_del_dev})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.siv_dev_info:
                NvrDevActivity.start(this, deviceId, deviceName);
                break;
            case R.id.siv_share:
                ShareActivity.start(this, deviceId);
                break;
            case R.id.siv_del_dev:
                // Dialog wording depends on the device: cloud-capable and owned gets the warning
                // title with the cloud-delete message; anything else, such as a shared cloud
                // device, gets the notice title with the plain delete message.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                Device device = DeviceManager.getInstance().findDevice(deviceId);
                if (device.isSuportCloud && device.isOwn) {
                    builder.setTitle(R.string.warning_tips);
                    builder.setMessage(R.string.sure_delete_cloud_device);
                } else {
                    builder.setTitle(R.string.notice_care);
                    builder.setMessage(R.string.sure_delete_device);
                }
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Uses the field set in initData rather than the local device looked up
                        // above; the unbind answer arrives in onPlatResult.
                        pushManager.unbindSmartDevice(deviceId, NvrSettingActivity.this.device.isOwn);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceManager != null) {
            deviceManager.removeListener(this);
        }
        pushManager.removeCallback(this);
    }
}
