/*
 * Drives binding through connectionRegistry. It queries checkDeviceRegister again after each
 * offline reply until the device reports online, runs forceUnbindDevice first when needed, and
 * then calls bindSmartDevice. Each stage and result is reported to the WifiConnectView. The
 * presenter is itself the Runnable posted for the 120-second timeout. The bindingInProgress flag
 * stops startBinding from running twice and ends the online polling once binding is stopped.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.os.Handler;

import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.LanScanHelper;
import com.livezon.anygate.R;

public class BindDevicePresenter extends BasePresenter<WifiConnectView> implements Runnable {
    /**
     * Handler() attaches to the Looper of the thread that creates the presenter, so the timeout
     * run() executes on that thread.
     */
    Handler timeoutHandler = new Handler();
    /**
     * Set by startBinding and cleared by stopBinding. While it is true, startBinding does nothing.
     */
    boolean bindingInProgress;

    // 开始绑定，120 秒内未完成则超时
    public void startBinding() {
        if (!bindingInProgress) {
            bindingInProgress = true;
            view.showWaitingForDevice();
            // 120 * 1000 = 120000 ms. run() fires then unless stopBinding or an online reply
            // removes it first.
            timeoutHandler.postDelayed(this, 120 * 1000);
            connectionRegistry.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
        }
    }

    public void stopBinding() {
        if (bindingInProgress) {
            timeoutHandler.removeCallbacks(this);
            bindingInProgress = false;
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int respondCode = result.getResponseCode();
        // A response code of 0 counts as success. Any other code is shown as a message from
        // ErrorMessages and reported as failure.
        if (PlatResult.PlatCmd.bindSmartDevice == platCmd) {
            if (respondCode == 0) {
                showToast(activity.getString(R.string.bind_dev_success));
                view.showBindResult(true);
            } else {
                showToast(ErrorMessages.getMessage(respondCode));
                view.showBindResult(false);
            }
        } else if (PlatResult.PlatCmd.checkDeviceRegister == platCmd) {
            boolean online = ((CheckDeviceRegisterResult) result).isOnline;
            if (!online) {
                // An offline reply leads to another query only while binding is in progress. After
                // a stop or timeout, the loop ends with the next reply.
                if (bindingInProgress) {
                    connectionRegistry.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
                }
                return;
            }
            // Online: the timeout is cancelled, so from here on only a failure reply ends the
            // attempt.
            timeoutHandler.removeCallbacks(this);
            // A device that supports hard unbind and has not been unbound yet is first
            // force-unbound. The reply comes back in the forceUnbindDevice branch below, which
            // then binds.
            if (AddDeviceInfo.getInfo().isSupportHardUnbind && !AddDeviceInfo.getInfo().isUnbind) {
                connectionRegistry.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
            } else {
                view.showBinding();
                String name = AddDeviceInfo.getInfo().devName;
                int group = AddDeviceInfo.getInfo().devType;
                connectionRegistry.bindSmartDevice(AddDeviceInfo.getInfo().devUid, true, name, group);
            }
        } else if (PlatResult.PlatCmd.forceUnbindDevice == platCmd) {
            // Either 0 or -10093 lets the bind go ahead. Any other code is reported as a failed
            // bind.
            if (respondCode == 0 || respondCode == -10093) {
                view.showBinding();
                String name = AddDeviceInfo.getInfo().devName;
                int group = AddDeviceInfo.getInfo().devType;
                connectionRegistry.bindSmartDevice(AddDeviceInfo.getInfo().devUid, true, name, group);
            } else {
                showToast(ErrorMessages.getMessage(respondCode));
                view.showBindResult(false);
            }
        }
    }

    @Override
    public void onDevResult(String uid, DevResult result) {

    }

    @Override
    public void run() {
        stopBinding();
        view.showTimeout();
    }

    /**
     * Releases the LAN scan held by LanScanHelper's shared instance. BindDeviceActivity calls this
     * from onDestroy.
     */
    public void releaseLanScan() {
        LanScanHelper.getInstance().releaseLanScan();
    }

}
