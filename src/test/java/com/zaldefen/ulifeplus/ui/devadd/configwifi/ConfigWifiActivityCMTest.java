package com.zaldefen.ulifeplus.ui.devadd.configwifi;

import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.open;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.phoneJoins;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper;
import com.zaldefen.ulifeplus.util.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.camera.CameraLan;

@RunWith(RobolectricTestRunner.class)
public class ConfigWifiActivityCMTest {

    @After
    public void closeScreens() {
        DevAddTestHelper.closeScreens();
    }

    /** Wi-Fi rules: the phone's network is shown; a 5 GHz one is refused; the password needs 8 to 64 characters. */
    @Test
    public void fiveGhzNetworkOrShortPasswordCannotGoOn() throws Exception {
        AppManager.getInstance().setCurrentIndex(0);
        AddDeviceInfo.getInfo().addType = 1;
        WifiInfo fast = ShadowWifiInfo.newInstance();
        shadowOf(fast).setSSID("Upstairs");
        shadowOf(fast).setFrequency(5180);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(fast);
        ConfigWifiActivityCM wifi = open(new Intent(RuntimeEnvironment.getApplication(), ConfigWifiActivityCM.class));
        wifi.mEtWifiPsw.setText("long-enough");
        assertTrue(wifi.mTvWifiNotice.isShown());
        assertFalse(wifi.mBtnAddDevNextStep.isEnabled());

        phoneJoins(CameraLan.apSsid);
        wifi.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CameraLan.apSsid, wifi.mEtWifiSsid.getText().toString());
        wifi.mEtWifiPsw.setText("1234567");
        assertFalse(wifi.mBtnAddDevNextStep.isEnabled());
        wifi.mEtWifiPsw.setText("12345678");
        assertTrue(wifi.mBtnAddDevNextStep.isEnabled());
        wifi.mEtWifiPsw.setText("12345678".repeat(8) + "9");
        assertFalse(wifi.mBtnAddDevNextStep.isEnabled());
    }
}
