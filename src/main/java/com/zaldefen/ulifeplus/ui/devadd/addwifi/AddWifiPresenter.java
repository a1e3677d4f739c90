/*
 * Drives smart Wi-Fi pairing of a new device. startConnect builds a SmartConfig from AddDeviceInfo
 * and the logged-in user, acquires a multicast lock and starts the SmartConnection with this
 * presenter as its callback. On the first positive match it stops matching, keeps the bind state
 * the device reported, and on the main thread either asks the platform to force-unbind the device
 * or binds it directly. The platform answers in onPlatResult, where a force unbind that returns 0
 * or -10093 goes on to bindSmartDevice, and a bind error picks one of two blocking dialogs or a
 * toast. The connecting and matched flags keep a second start and a second match from being acted
 * on.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.app.Dialog;
import android.goscam.smartconn.SmartConfig;
import android.goscam.smartconn.SmartConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.LanScanHelper;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.livezon.anygate.R;
import debug.log.util.core.Logger;

/**
 * SmartConnection
 */
public class AddWifiPresenter extends BasePresenter<AddWifiView> implements SmartConnection.SmartConnectionCallback {
    /**
     * Created lazily by startConnect and nulled only by releaseSmartConnection, so while it is
     * non-null its config has already been applied.
     */
    SmartConnection smartConnection;
    /**
     * connecting is true from start until stopConnect. matched latches on the first positive match
     * and is never reset here, so later matches are ignored.
     */
    boolean connecting, matched;
    /**
     * Holds the ybind value of the first match. The match handler reads it to decide on a force
     * unbind, and onPlatResult reads it to decide whether error -10101 shows the reset dialog.
     */
    int bindState;
    /**
     * The SmartConnection callbacks post their view updates and platform calls through this
     * handler so they run on the main looper.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    // Releases the current smart connection, if any.
    public void releaseSmartConnection() {
        if (smartConnection != null) {
            // Stopping first clears connecting and releases the multicast lock before the
            // connection itself is released.
            stopConnect();
            smartConnection.release();
            smartConnection = null;
        }
    }

    // Configures the smart connection from the pending device info and starts matching.
    public void startConnect() {
        // The lock is taken on each call and released only through stopConnect.
        LanScanHelper.acquireMulticastLock(activity);
        view.showConnecting();
        String devUid = AddDeviceInfo.getInfo().devUid;
        // The config is built once per SmartConnection. A later call reuses it until
        // releaseSmartConnection releases the connection and nulls the field; the next call then
        // rebuilds it from the current AddDeviceInfo.
        if (smartConnection == null) {
            int module = AddDeviceInfo.getInfo().smartWifiModule;
            smartConnection = SmartConnection.select(module);
            SmartConfig config = smartConnection.getConfig();
            if (config == null) config = new SmartConfig();
            UserInfo userInfo = UlifeplusApp.instance.userInfo;
            // When no user is logged in, the literal user name is sent instead.
            config.usr = userInfo == null ? "zaldefen" : userInfo.userName;
            config.matchUid = devUid;
            AddDeviceInfo addDeviceInfo = AddDeviceInfo.getInfo();
            String ssid = addDeviceInfo.ssid;
            // A null or empty ssid, password, bssid or phone MAC is sent as an empty string, so
            // the config never carries null for these fields.
            config.ssid = TextUtils.isEmpty(ssid) ? "" : ssid;
            String wifiPsw = addDeviceInfo.wifiPsw;
            if (TextUtils.isEmpty(wifiPsw)) wifiPsw = "";
            config.pwd = wifiPsw;
            String bssid = addDeviceInfo.bssid;
            config.bssid = TextUtils.isEmpty(bssid) ? "" : bssid;
            String phoneMac = addDeviceInfo.phoneMac;
            config.phoneMac = TextUtils.isEmpty(phoneMac) ? "" : phoneMac;
            int localIp = addDeviceInfo.localIp;
            config.localIp = localIp;
            // build runs after every field is set and before config hands the object to the
            // connection.
            config.build();
            smartConnection.config(config);
        }
        // A repeated call while a session is running does not start a second one.
        if (!connecting) {
            // Passing this routes the outcome to onSmartConnectionMatched or
            // onSmartConnectionTimeout.
            smartConnection.start(activity, devUid, 120, this);
            connecting = true;
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int errorCode = result.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == cmd) {
            if (errorCode == 0) {
                AddWifiPresenter.this.view.onBindResult(true);
            } else {
                Dialog dialog;
                final View.OnClickListener listener;
                // -10101 -10091
                if (errorCode == -10101 && bindState == 0 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                    dialog = new Dialog(activity, R.style.Dialog_FS);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View dialogView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                    dialog.setContentView(dialogView);
                    final Dialog finalDialog = dialog;
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalDialog.dismiss();
                            startActivityAndFinish(ConfigWifiActivityCM.class);
                        }
                    };
                    (dialogView.findViewById(R.id.btn_confirm)).setOnClickListener(listener);
                    dialog.show();
                } else if (errorCode == -10091) {
                    dialog = new Dialog(activity, R.style.Dialog_FS);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View dialogView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                    TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_msg);
                    tvMsg.setText(R.string.dev_already_bind_yourself);
                    dialog.setContentView(dialogView);
                    final Dialog finalDialog = dialog;
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalDialog.dismiss();
                            startActivityAndFinish(MainActivityCM.class);
                        }
                    };
                    (dialogView.findViewById(R.id.btn_confirm)).setOnClickListener(listener);
                    dialog.show();
                } else {
                    // Any other error shows the message ErrorMessages gives for that code and
                    // reports failure to the view.
                    showToast(ErrorMessages.getMessage(errorCode));
                    AddWifiPresenter.this.view.onBindResult(false);
                }
            }
        } else if (PlatResult.PlatCmd.forceUnbindDevice == cmd) {
            // -10093 is handled like success. Example: a match with ybind 1 on a hard-unbind model
            // sends forceUnbindDevice, a reply of 0 or -10093 sends bindSmartDevice, and that
            // reply comes back to the first branch above.
            if (errorCode == 0 || errorCode == -10093) {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String devUid = AddDeviceInfo.getInfo().devUid;
                connectionRegistry.bindSmartDevice(devUid, true, devName, devType);
            } else {
                // A failed force unbind ends the screen instead of trying to bind.
                hideLoading();
                showToast(ErrorMessages.getMessage(errorCode));
                AddWifiPresenter.this.activity.finish();
            }
        }
    }

    @Override
    public void onDevResult(String uid, DevResult result) {

    }

    /**
     * Acts only while a session is running and a connection exists. It clears connecting so
     * startConnect can start again, and it releases the lock that startConnect took.
     */
    public void stopConnect() {
        if (connecting) {
            if (smartConnection != null) {
                smartConnection.stop();
                connecting = false;
                LanScanHelper.releaseMulticastLock();
            }
        }
    }

    @Override
    public void onSmartConnectionMatched(String uid,
                                         final boolean matched, long costInMill, final int ybind) {
        Logger.error("ADD", "MATCHED :: uid=" + uid + ";matched=" + matched + ";costInMill=" + costInMill + ";ybind=" + ybind);
        // A report with matched false is ignored and leaves matching running.
        if (matched) {
            // Every positive report stops matching, but only the first one reaches the bind logic.
            stopConnect();
            if (!this.matched) {
                this.matched = true;
                this.bindState = ybind;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onDeviceMatched();
                        // When the device reported bind state 1 and supports hard unbind, it is
                        // force-unbound first, and onPlatResult continues to bindSmartDevice if
                        // that succeeds.
                        if (bindState == 1 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                            connectionRegistry.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
                        } else {
                            String devName = AddDeviceInfo.getInfo().devName;
                            int devType = AddDeviceInfo.getInfo().devType;
                            String devUid = AddDeviceInfo.getInfo().devUid;
                            connectionRegistry.bindSmartDevice(devUid, true, devName, devType);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSmartConnectionTimeout(String uid) {
        // A timeout stops matching and releases the lock before the view is told on the main
        // thread.
        stopConnect();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.onConnectTimeout();
            }
        });
    }
}
