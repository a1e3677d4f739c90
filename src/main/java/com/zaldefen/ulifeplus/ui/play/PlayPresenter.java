/*
 * Connects the play screen's controls to the device layer and feeds the results back into a
 * PlayView. loadDevice must come first: it resolves the device by id, pushes its title and play
 * state, and binds a fresh CloudClient. After that, device replies arrive in onDevResult, while
 * platform events such as status, order and menu replies arrive in onPlatResult. These handlers
 * and the user-driven methods share the current device, its sub-device, the talk, audio and paid
 * flags, and the recording paths. Recording takes two calls: a false argument builds the path and
 * starts it, and a later true argument stops it, then scans the file or deletes it.
 */
package com.zaldefen.ulifeplus.ui.play;

import app.core.sdk.device.entity.DevParamInfo;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.result.SetUpdateResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.cloud.CloudClient;
import com.zaldefen.ulifeplus.cloud.api.result.OrderResult;
import com.zaldefen.ulifeplus.constant.PrefKeys;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.ContextUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Presenter for the play screen. It holds the current device and sub-device plus the talk,
 * audio and payment flags, and drives PlayView.
 */
public class PlayPresenter extends BasePresenter<PlayView> {
    /**
     * Created on the first networkType 0 event and reused afterwards; dismissed and dropped in
     * detach.
     */
    protected Dialog notWifiDialog;
    /**
     * Set by loadDevice and refreshed when a device-list result arrives. Most methods read it
     * without a null check and so rely on loadDevice having found the device.
     */
    protected Device device;
    /**
     * Only assigned for multi-split devices; otherwise it keeps whatever an earlier load left in
     * it.
     */
    protected Device.SubDevice subDevice;
    public boolean talking;

    public boolean audioEnabled;


    /**
     * Only ever set to true in this class, by an order query with status "1" or a free-payment
     * reply with code 0.
     */
    protected boolean paid = false;

    @Override
    public void onNetworkChanged(int networkType) {
        // Only user types 1, 9 and 10 get the data-usage dialog; every other type returns here.
        int userType = activity.getResources().getInteger(R.integer.user_type);
        if (userType != 1 && userType != 10 && userType != 9) {
            return;
        }
        if (userType == 20) {
        } else if (!PreferenceUtils.getBoolean(PrefKeys.canUseMobileDataKey, false)) {
            if (networkType == 0) {
                if (notWifiDialog == null) {
                    notWifiDialog = new Dialog(activity, R.style.loading_dialog);
                    notWifiDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    notWifiDialog.setCanceledOnTouchOutside(false);
                    notWifiDialog.setCancelable(false);
                    notWifiDialog.findViewById(R.id.btn_not_anymore).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Stores the opt-out so later network changes skip the dialog, then
                            // closes it.
                            PreferenceUtils.putBoolean(PrefKeys.canUseMobileDataKey, true);
                            if (notWifiDialog != null) {
                                notWifiDialog.dismiss();
                            }
                        }
                    });
                    notWifiDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (notWifiDialog != null) {
                                notWifiDialog.dismiss();
                            }
                        }
                    });

                }
                // Shown again on each networkType 0 event, reusing the dialog built the first
                // time; it cannot be cancelled by back or an outside touch, only by its two
                // buttons.
                notWifiDialog.show();

            } else if (notWifiDialog != null && notWifiDialog.isShowing()) {
                notWifiDialog.dismiss();
            }
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatCmd cmd = result.getPlatCmd();
        int resultCode = result.getResponseCode();
        if (PlatCmd.NotifyDeviceStatus == cmd) {
            // Status notices are ignored until loadDevice has resolved a device.
            if (device == null) {
                return;
            }
            view.updateSubDeviceStatus(device);
        } else if (result.getPlatCmd() == PlatCmd.getCloudSetMenuInfo) {
            // Only these two codes of the menu-info reply count as a lost connection; the request
            // itself is sent by unregisterNetReceiver.
            if (resultCode == 1200 || resultCode == 1204)
            {
                if (view != null) {
                    view.onConnectionLost();
                }

            }
        } else if (result.getPlatCmd() == PlatCmd.queryOrder) {
            OrderResult orderResult = (OrderResult) result;
            if ("1".equals(orderResult.status)) {
                paid = true;
            }
        } else if (result.getPlatCmd() == PlatCmd.paymentFree) {
            int fc = result.getResponseCode();
            if (fc != 0) {
                return;
            }
            paid = true;

        } else if (PlatCmd.getDeviceList == cmd) {
            // Re-resolves the device after the list is reloaded, so the presenter does not keep an
            // older Device object.
            device = DeviceManager.getInstance().findDevice(deviceId);
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        DevCmd cmd = result.getDevCmd();
        int resultCode = result.getResponseCode();
        switch (cmd) {

            // On success the result's own code is passed to onUpdateState. On failure the
            // response code goes to onUpdateRequestFailed.
            case setUpdate:
                hideLoading();
                if (resultCode == 0) {
                    SetUpdateResult setUpdateResult = (SetUpdateResult) result;
                    view.onUpdateState(setUpdateResult.getResultCode());
                } else {
                    view.onUpdateRequestFailed(resultCode);
                }
                break;
            case cancelUpdate:
                hideLoading();
                // A successful cancel needs nothing beyond hiding the loader; a failure shows the
                // mapped error text.
                if (resultCode == 0) {

                } else {
                    showToast(ErrorMessages.getMessage(resultCode));
                }
                break;

            case getDevParamInfo:
                // Forwarded whatever the response code, so the view receives the parameters from
                // any reply.
                DevParamInfo param = ((GetDevParamInfoResult) result).getDevParamInfo();
                view.onEvent(param);
                break;
            case getTimeInfo:
                if (resultCode == 0) {
                    GetTimeInfoResult timeInfoResult = (GetTimeInfoResult) result;
                    // Converts the phone's standard offset to whole hours, with integer division
                    // truncating toward zero. It then adds one during daylight time and clamps the
                    // value to -12..11 before comparing it with the camera's zone index. For
                    // example, UTC+5:30 gives 19800000 / 3600000 = 5, UTC-3 without DST gives -3,
                    // and UTC+13 is clamped to 11.
                    int utcIndex = (int) (TimeZone.getDefault().getRawOffset() / 3600000);
                    if (TimeZone.getDefault().inDaylightTime(new Date())) {
                        utcIndex++;
                    }
                    if (utcIndex < -12)
                        utcIndex = -12;
                    if (utcIndex > 11)
                        utcIndex = 11;
                    int devUtcIndex = timeInfoResult.getDevTimeInfo().timeZone;
                    if (utcIndex != devUtcIndex) {
                        // Only a mismatch triggers a reset, which passes the current wall-clock
                        // millis and the camera's own time-info object back to it.
                        deviceConnection.resetDevTime(0, System.currentTimeMillis(), timeInfoResult.getDevTimeInfo());
                    }
                }
                break;
        }
    }

    public void loadDevice(String deviceId, boolean playing) {
        // Stored before anything else, because the lookup, the CloudClient and later recording
        // paths all read it. The device must exist, since isMultiSplit is read without a null
        // check.
        this.deviceId = deviceId;
        device = DeviceManager.getInstance().findDevice(deviceId);
        setPlayingState(playing);
        if (device.isMultiSplit) {
            subDevice = device.findSubDeviceByChannel(channel);
        }

        view.updateTitle(device);
        // Releases any previous connection before a new CloudClient is bound, so only one
        // connection reports to this presenter.
        if (deviceConnection != null)
            deviceConnection.unbind();
        if (!TextUtils.isEmpty(this.deviceId)) {
            deviceConnection = new CloudClient(this.deviceId);
            deviceConnection.bind(this);
        }
    }

    /**
     * The view's audio is switched on exactly while the flag is set; resume() sets it from the
     * window's full-screen flag.
     */
    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        if (audioEnabled) {
            view.setAudioEnabled(true);
        } else {
            view.setAudioEnabled(false);
        }

    }

    /**
     * Set when a recording starts and read when it stops; the second path is used only by user
     * type 23.
     */
    private String localFilePath;
    private String secondaryFilePath;


    /**
     * A false turnOn starts a recording: it builds the path and asks the view to begin. A true
     * turnOn ends it: the view is asked to stop, and if it reports failure the file is deleted,
     * together with the second file for type 23. Ending needs a prior start, since localFilePath
     * is otherwise null and new File(null) throws.
     */
    public void toggleRecording(boolean turnOn, boolean filterRecord) {
        if (turnOn) {
            if (!view.onRecordToggle(false, localFilePath, filterRecord)) {
                File file = new File(localFilePath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                int userType = activity.getResources().getInteger(R.integer.user_type);
                if (userType == 23) {
                    File file1 = new File(secondaryFilePath);
                    if (file1.isFile() && file1.exists()) {
                        file1.delete();
                    }
                }
            }
            // For type 23 the device is told to stop recording whether or not the view succeeded,
            // and the media scan runs on the path either way.
            int userType = activity.getResources().getInteger(R.integer.user_type);
            if (userType == 23) {
                device.getConnection().setRecordState(0, 0);
            }
            FileUtils.scanFile(activity, localFilePath);
        } else {
            String userName = UlifeplusApp.instance.userInfo.userName;
            int userType = activity.getResources().getInteger(R.integer.user_type);
            if (userType == 23) {
                // Both files share one 14-digit timestamp and differ only in the 1_ or 2_ prefix.
                // The second file is created empty in advance; a creation failure is only printed,
                // and recording still starts.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String filePrefix = simpleDateFormat.format(new Date());
                localFilePath = FileUtils.buildFilePath(userName, deviceId, "1" + "_" + filePrefix);
                secondaryFilePath = FileUtils.buildFilePath(userName, deviceId, "2" + "_" + filePrefix);
                File file = new File(secondaryFilePath);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Tells the device to start its own recording before the view starts the local
                // one.
                device.getConnection().setRecordState(0, 1);
            } else {
                localFilePath = FileUtils.buildRecordPath(userName, deviceId);
            }
            view.onRecordToggle(true, localFilePath, filterRecord);
        }
    }

    public void setPlayingState(boolean state) {
        view.updatePlayState(state);
    }


    public void setSpeakerMode(int mode) {
        // Mode 1 selects the wide layout and mode 2 the other one; any other value changes
        // nothing.
        switch (mode) {
            case 1:
                view.applyWindowLayout(true);
                break;
            case 2:
                view.applyWindowLayout(false);
                break;
        }
    }


    public void setLandscape(boolean isLandscape) {
        if (isLandscape) {
            // Sensor landscape lets the screen follow either landscape orientation; returning to
            // plain sensor allows portrait again and restores the controls.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            view.hideControls();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            view.resetScreen();
        }
    }


    public void onRecordToggle(boolean turnOn) {
        toggleRecording(turnOn, false);
    }


    @Override
    public void detach() {
        // The dialog is tied to the activity window, so it is closed and released before the base
        // class detaches.
        if (notWifiDialog != null) {
            if (notWifiDialog.isShowing()) {
                notWifiDialog.dismiss();
            }
            notWifiDialog = null;
        }
        super.detach();
    }

    public void setTalking(boolean talking) {

        // Repeated calls with the same value do not reach the view.
        if (this.talking != talking) {
            this.talking = talking;
            view.onSpeakPressed(talking);

        }
    }

    @Override
    public void resume() {
        // Without a device there is nothing to show, so the activity is closed.
        if (device != null) {
            boolean isOnline = false;
            if (device.isMultiSplit) {
                // A multi-split device counts as online only when the selected sub-device and the
                // platform device are both online; a null sub-device means offline.
                if (subDevice != null && subDevice.isOnline && device.isPlatDevOnline()) {
                    isOnline = true;
                }
            } else {
                isOnline = device.isPlatDevOnline();
            }
            view.onConnectionState(isOnline, true);
            view.updateTitle(device);
            // Audio follows the full-screen state each time the screen resumes.
            setAudioEnabled(ContextUtils.isFullScreen(activity));
        } else {
            activity.finish();
        }
    }

    public void takeSnapshot() {
        // The presenter only chooses the snapshot path; the view receives it through
        // onCaptureSuccess.
        String localFilePath = FileUtils.getSnapshotPath(UlifeplusApp.instance.userInfo.userName, deviceId);
        view.onCaptureSuccess(localFilePath);
    }

    public void unregisterNetReceiver() {
        // Requests the cloud menu info for the device, tagged with this class name. The reply
        // lands in onPlatResult, where codes 1200 and 1204 report a lost connection.
        connectionRegistry.getCloudSetMenuInfo(deviceId, "PlayPresenter");
    }

    /** Asks the camera for its clock once the stream is up; the reply syncs it when the hour offset differs. */
    public void onConnected() {
        if (deviceConnection != null) {
            deviceConnection.getTimeInfo(0);
        }
    }

    public void showDevice() {
        view.updateTitle(device);
    }

    public void showAddDeviceList() {
        List<Device> deviceList = DeviceManager.getInstance().getDevices();
        // Filters a copy, so the manager's own list is left untouched.
        List<Device> tempList = new ArrayList<>(deviceList);
        // Keep only online devices outside types 2, 3 and 4; none while the current device is of type 3
        for (Iterator<Device> iterator = tempList.iterator(); iterator.hasNext(); ) {
            Device next = iterator.next();
            if (next.deviceType != 2 && next.deviceType != 4 && next.deviceType != 3 && device.deviceType != 3 && next.isPlatDevOnline()) {
                continue;
            }
            iterator.remove();
        }
        view.showAddDevList(tempList);
        view.updateTitle(device);
        view.onDeviceUpdated(device);
        // Parameters are requested only for an online device, and the reply reaches the view
        // through onEvent. deviceConnection must already have been bound by loadDevice.
        if (device.isPlatDevOnline()) {
            deviceConnection.getDevParamInfo(0);
        }
    }

    public boolean isIntentDeviceMatched() {
        String extraDeviceId = activity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
        // TextUtils.equals treats two nulls as equal, so a missing extra matches an unset id. On a
        // mismatch the presenter detaches, which also closes the data-usage dialog, then
        // reattaches to the same view and activity before returning false.
        if (!TextUtils.equals(extraDeviceId, deviceId)) {
            PlayView currentView = view;
            android.app.Activity currentActivity = activity;
            detach();
            attach(currentView, currentActivity);
            return false;
        }
        return true;
    }
}
