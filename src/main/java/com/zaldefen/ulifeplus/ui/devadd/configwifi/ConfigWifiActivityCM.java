/*
 * A variant of the Wi-Fi screen that blocks 5 GHz networks and needs a password of 8 to 64
 * characters before the next step. showSsid sets wifiBlocked and afterTextChanged reads it, and
 * this variant moves on to AddDevNoticeActivityCM.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.zaldefen.ulifeplus.ui.devadd.wayn.AddDevNoticeActivityCM;
import com.zaldefen.ulifeplus.util.NetworkUtil;

public class ConfigWifiActivityCM extends ConfigWifiActivity {

    /**
     * While this is true, afterTextChanged keeps the next-step button disabled.
     */
    boolean wifiBlocked = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Here the notice works as the 5 GHz warning and stays hidden until showSsid detects one.
        mTvWifiNotice.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSsid(String ssid) {
        super.showSsid(ssid);
        // An SSID such as "Home-5G" is blocked by its name; otherwise NetworkUtil.is5GWifi
        // decides.
        if(!TextUtils.isEmpty(ssid) && (ssid.contains("5G") || NetworkUtil.is5GWifi(this))) {
            mTvWifiNotice.setVisibility(View.VISIBLE);
            // super.showSsid's setText already ran afterTextChanged with the old flag, so the
            // button is disabled here directly.
            mBtnAddDevNextStep.setEnabled(false);
            wifiBlocked = true;
        } else {
            wifiBlocked = false;
            mTvWifiNotice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String ssid = mEtWifiSsid.getText().toString();
        String pwd = mEtWifiPsw.getText().toString();
        // A 7-character password keeps the button disabled, while 8 to 64 characters enable it,
        // provided the SSID is non-empty and the network is not blocked.
        mBtnAddDevNextStep.setEnabled(!wifiBlocked && !TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)  && pwd.length() >= 8 && pwd.length() <= 64);
    }

    @Override
    public void gotoNextPage(int type) {
        if (1 == type || 2 == type) {
            startActivityWithFade(AddDevNoticeActivityCM.class);
        }
    }
}
