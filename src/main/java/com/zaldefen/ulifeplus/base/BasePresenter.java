/*
 * Presenter base that is tied to one activity between attach and detach. attach stores the view
 * and activity, registers with DataModule and CloudModule, opens a CloudClient when the intent's
 * device id names a device known to DeviceManager, and registers a connectivity receiver. detach
 * undoes each registration and nulls the references. The result and event callbacks are empty
 * defaults for subclasses. Every helper uses activity, so it must run between attach and detach.
 */
package com.zaldefen.ulifeplus.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.cloud.CloudClient;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.cloud.DataModule;
import com.zaldefen.ulifeplus.cloud.db.event.DataEvent;
import com.zaldefen.ulifeplus.cloud.db.event.DataListener;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.util.ContextUtils;
import com.zaldefen.ulifeplus.util.LoadingDialog;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

import app.core.sdk.platform.listener.ResultListener;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import platform.sdk.core.device.listener.DevEventListener;
import debug.log.util.core.Logger;

public abstract class BasePresenter<V> implements DevEventListener, ResultListener, DataListener {
    /**
     * view and activity are null before attach and after detach.
     */
    public V view;
    public Activity activity;

    /**
     * Set only when the EXTRA_DEVICE_ID extra names a device that DeviceManager currently holds.
     */
    public CloudClient deviceConnection;
    public String deviceId;
    /**
     * Falls back to 0 when the intent has no EXTRA_DEC_CHN extra.
     */
    public int channel;
    public DataModule dataListener;
    public CloudModule connectionRegistry;
    protected BroadcastReceiver netReceiver;
    /**
     * Static and shared by all presenters; finishDelayed posts to it.
     */
    protected static Handler handler = new Handler();

    /**
     * Receives the type from ContextUtils.getNetworkType on each connectivity broadcast; does
     * nothing by default.
     */
    public void onNetworkChanged(int networkType) {
    }

    /**
     * An inner (non-static) class, so it can call onNetworkChanged on the presenter that
     * registered it.
     */
    class NetChangeReceiver extends BroadcastReceiver {
        NetChangeReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            Logger.log("onReceive", "NET_ACTION::APP::" + intent.getAction());
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                onNetworkChanged(ContextUtils.getNetworkType(context));
            }
        }
    }

    public void hideLoading() {
        LoadingDialog.dismissLoadingDialog();
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Dismisses any dialog that is showing before showing a new one for the current activity.
     */
    public void restartLoading() {
        LoadingDialog.dismissLoadingDialog();
        LoadingDialog.showLoadingDialog(this.activity);
    }

    private void registerNetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A new receiver is made on each call; attach is the only caller.
        this.netReceiver = new NetChangeReceiver();
        this.activity.registerReceiver(this.netReceiver, intentFilter);
    }

    private void unregisterNetReceiver() {
        // The null check makes a second call a no-op, since the field is cleared after
        // unregistering.
        if (this.netReceiver != null) {
            this.activity.unregisterReceiver(this.netReceiver);
            this.netReceiver = null;
        }
    }

    public void showLoadingMessage(String message) {
        LoadingDialog.showLoadingDialogWithText(this.activity, message, true);
    }

    @Override
    public void onNetEvent(DataEvent event) {
    }

    @Override
    public void onPlatResult(PlatResult result) {
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
    }

    protected void showToast(CharSequence text) {
        ToastUtils.showToastText(this.activity, text, 0);
    }

    protected void startActivityWithFade(Class<?> activity) {
        this.activity.startActivity(new Intent(this.activity, activity));
        this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void startActivityAndFinish(Class<?> activity) {
        this.activity.startActivity(new Intent(this.activity, activity));
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @SuppressWarnings("unchecked")
    public void attach(Object view, Activity activity) {
        this.view = (V) view;
        this.activity = activity;
        this.dataListener = DataModule.getInstance();
        if (this.dataListener != null) {
            this.dataListener.addListener(this);
        }

        this.deviceId = this.activity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
        this.channel = this.activity.getIntent().getIntExtra("EXTRA_DEC_CHN", 0);
        // A CloudClient is made only if the id is non-empty and DeviceManager finds it; otherwise
        // deviceConnection stays null.
        if (!(TextUtils.isEmpty(this.deviceId) || DeviceManager.getInstance().findDevice(this.deviceId) == null)) {
            this.deviceConnection = new CloudClient(this.deviceId);
            this.deviceConnection.bind(this);
        }

        this.connectionRegistry = CloudModule.getInstance();
        // Registered without a null check; detach relies on this field having been set.
        this.connectionRegistry.addCallback(this);
        registerNetReceiver();
    }

    protected void finishDelayed() {
        // Reads activity when the task runs, 1000 ms later, so if detach has run by then nothing
        // is finished.
        handler.postDelayed(new Runnable() {
            public void run() {
                Activity current = BasePresenter.this.activity;
                if (current != null) {
                    current.finish();
                }
            }
        }, 1000);
    }

    /**
     * Must follow attach: connectionRegistry is used without a null check.
     */
    public void detach() {
        unregisterNetReceiver();
        if (this.dataListener != null) {
            this.dataListener.removeListener(this);
        }

        if (this.deviceConnection != null) {
            this.deviceConnection.unbind();
        }

        this.connectionRegistry.removeCallback(this);
        hideLoading();
        this.view = null;
        // Clearing activity makes a pending finishDelayed task do nothing.
        this.activity = null;
    }
}
