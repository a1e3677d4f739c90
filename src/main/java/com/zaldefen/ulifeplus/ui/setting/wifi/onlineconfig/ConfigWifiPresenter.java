/*
 * Presenter for the Wi-Fi configuration screen. requestDevWifiList and sendWifiConfig start a
 * loading indicator and issue device commands, and onDevResult receives the replies. A successful
 * Wi-Fi list reply is filtered, sorted and pushed to the view. A reply to the set command,
 * successful or not, shows a toast and moves to MainActivityCM.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import app.core.sdk.device.entity.WifiDevice;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevWifiListResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ConfigWifiPresenter extends BasePresenter<ConfigWifiView> {
    /**
     * Accumulates every successful list reply. Entries from earlier replies stay in it, and the
     * same list object is passed to the view each time.
     */
    private List<WifiDevice> requestWifiList = new ArrayList<>();

    @Override
    public void onPlatResult(PlatResult platResult) {

    }


    @Override
    public void onDevResult(String s, DevResult devResult) {
        // The loading indicator is hidden before any branch runs, so it closes on success and
        // failure alike.
        hideLoading();
        Logger.log("ConfigWifiPresenter", "onDevEvent >>> s=" + s + " >>> devResult.toString()=" + devResult.toString());

        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();

        // A response code of 0 takes the success branches; any other value goes to the failure
        // branch below.
        if (responseCode == 0) {
            /**
             * 返回设备端的wifi列表信息成功事件
             */
            if (devCmd == DevResult.DevCmd.getDevWifiList) {
                GetDevWifiListResult result = (GetDevWifiListResult) devResult;
                List<WifiDevice> devWifiInfoList = result.getDevWifiInfoList();
                Iterator<WifiDevice> iterator = devWifiInfoList.iterator();
                while (iterator.hasNext()) {
                    WifiDevice ap = iterator.next();
                    // Removing through the iterator drops entries with a null or empty SSID
                    // without causing a ConcurrentModificationException.
                    if (TextUtils.isEmpty(ap.ssid)) {
                        iterator.remove();
                    }
                }
                // 按信号强度从高到低排序
                if (devWifiInfoList.size() > 1)
                    Collections.sort(devWifiInfoList, new Comparator<WifiDevice>() {
                        @Override
                        public int compare(WifiDevice k1, WifiDevice k2) {
                            // Stronger signals sort first. For example, strengths 40, 80, 60 come
                            // out as 80, 60, 40, and equal values keep their order because
                            // Collections.sort is stable.
                            if (k1.signalStrength < k2.signalStrength) {
                                return 1;
                            } else if (k1.signalStrength > k2.signalStrength) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                requestWifiList.addAll(devWifiInfoList);
                view.showWifiList(requestWifiList);
            } else if (devCmd == DevResult.DevCmd.setWifiInfo) {
                //发送wifi配置成功
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_success,
                        activity.getString(R.string.set_success), R.dimen.w_22px);
                startActivityAndFinish(MainActivityCM.class);
            }


        } else {
            if (devCmd == DevResult.DevCmd.getDevWifiList) {
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed,
                        activity.getString(R.string.request_info_failed), R.dimen.w_22px);
            } else if (devCmd == DevResult.DevCmd.setWifiInfo) {
                //发送wifi配置失败
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed,
                        activity.getString(R.string.set_failed), R.dimen.w_22px);
                startActivityAndFinish(MainActivityCM.class);
            }
            // Runs for every non-zero code, including commands other than the two above, after any
            // command-specific toast.
            showToast((CharSequence) ErrorMessages.getMessage(responseCode));
        }
    }


    /**
     * 发送wifi配置信息
     */
    public void sendWifiConfig(String ssid, String password) {
        restartLoading();
        // The loading indicator stays up until onDevResult receives the setWifiInfo reply.
        deviceConnection.setWifiInfo(0, ssid, password, 0, 0);
    }

    /**
     * 请求设备端的wifi列表, 无设备连接时关闭页面
     */
    public void requestDevWifiList() {
        // Without a device connection no command can be issued, so the screen is closed instead of
        // showing a loading state.
        if (deviceConnection == null) {
            activity.finish();
        } else {
            restartLoading();
            deviceConnection.getDevWifiList(0);
        }
    }

}
