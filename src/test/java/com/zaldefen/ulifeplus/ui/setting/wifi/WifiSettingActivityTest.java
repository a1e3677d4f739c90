/*
 * Robolectric tests of the two Wi-Fi paths in the settings. Online, the camera's scan is listed, a
 * network chosen in a password dialog is sent to the camera, and the app then opens the main
 * screen. Offline, the phone's own network and a password go into a QR code, which is read back
 * with qrText and parsed with QRCodec. Both offline tests enable the GPS provider, but only the
 * second grants location permission; the third checks the screen when the permission request comes
 * back empty.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.comeBack;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.qrText;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.goscam.qrcode.QRCodec;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.camera.CameraLan;

@RunWith(RobolectricTestRunner.class)
public class WifiSettingActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Online: the camera's networks by signal; a password of the wrong length is refused, the chosen network reaches the camera. */
    @Test
    public void onlineSetsTheChosenNetworkOnTheCamera() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-WIFI-1");
        // Opens two screens in turn: the Wi-Fi entry in the settings, then its online choice.
        Activity wifi = tapAndOpen(tapAndOpen(s.openSettings(), R.id.siv_wifi_setting), R.id.btn_wifi_setting_online);
        RecyclerView list = wifi.findViewById(R.id.recyclerView);
        // The camera reports two networks; the adapter is checked for null first, since it may be
        // unset while waiting.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The camera's own access point is listed first, by signal.
        assertEquals(CameraLan.apSsid, ((TextView) list.getChildAt(0).findViewById(R.id.tv_wifi_setting_ssid)).getText().toString());

        // Row 1 is the other network, Neighbour, which the camera later receives as a_SSID.
        list.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.et_password);
        password.setText("short");
        dialog.findViewById(R.id.btn_set).performClick();
        // Five characters are refused at once, so the toast is read without waiting.
        assertEquals(wifi.getString(R.string.password_format_error_tip), toast());
        // Nine characters pass the length check.
        password.setText("goodpass1");
        dialog.findViewById(R.id.btn_set).performClick();
        until(() -> "Neighbour".equals(s.camera.params.get("a_SSID").getAsString()));
        assertEquals("goodpass1", s.camera.params.get("a_passwd").getAsString());
        until(() -> wifi.getString(R.string.set_success).equals(toast()));
        // After success the screen starts the main screen, checked by the class name of the next
        // started activity.
        assertEquals(MainActivityCM.class.getName(), shadowOf(wifi).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline: the phone's network and a password of 8 to 64 characters go into the QR code shown to the camera. */
    @Test
    public void offlineShowsTheNetworkAsAQrCode() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-WIFI-2");
        Context app = RuntimeEnvironment.getApplication();
        // Granting coarse location before opening keeps the offline screen from stopping at the
        // permission request seen in the third test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The GPS provider is turned on so the screen finds location enabled.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity config = tapAndOpen(tapAndOpen(s.openSettings(), R.id.siv_wifi_setting), R.id.btn_wifi_setting_offline);
        // The phone joins its home network; the screen reads it when it shows again.
        WifiInfo phoneWifi = ShadowWifiInfo.newInstance();
        shadowOf(phoneWifi).setSSID("HomeNet");
        // The SSID is set on the Wi-Fi manager's connection info, where the screen reads the
        // phone's network.
        shadowOf((WifiManager) config.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(phoneWifi);
        comeBack(config);
        assertEquals("HomeNet", ((TextView) config.findViewById(R.id.et_wifi_ssid)).getText().toString());
        EditText password = config.findViewById(R.id.et_wifi_psw);
        password.setText("short");
        tap(config, R.id.btn_add_dev_next_step);
        // Five characters are below the minimum of 8, so the next step is refused with a toast.
        assertEquals(config.getString(R.string.psw_length_less_than_), toast());
        password.setText("goodpass1");
        // goodpass1 has nine characters, within 8 to 64, so the next step opens the QR screen.
        Activity qr = tapAndOpen(config, R.id.btn_add_dev_next_step);
        ImageView code = qr.findViewById(R.id.iv_qrcode);
        until(() -> code.getDrawable() instanceof BitmapDrawable);

        // qrText reads the text back out of the shown bitmap, and QRCodec parses it into its
        // fields.
        QRCodec wifiCode = QRCodec.newRecognizedQRC(qrText(((BitmapDrawable) code.getDrawable()).getBitmap()));
        assertTrue(wifiCode.isWifiConfig());
        assertEquals("SET-WIFI-2", wifiCode.szDevID);
        assertEquals("HomeNet", wifiCode.szSSID);
        assertEquals("goodpass1", wifiCode.szPassword);
    }

    /** Offline: a location request that is cancelled (empty results) leaves the screen open. */
    @Test
    public void offlineCancelledLocationRequestKeepsTheScreen() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-WIFI-3");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity config = tapAndOpen(tapAndOpen(s.openSettings(), R.id.siv_wifi_setting), R.id.btn_wifi_setting_offline);
        // Without the permission granted, the screen asks for it with request code 4.
        assertEquals(4, shadowOf(config).getLastRequestedPermission().requestCode);
        // Empty permission and result arrays are what Android delivers when a permission request
        // is cancelled.
        config.onRequestPermissionsResult(4, new String[0], new int[0]);
        // The screen must stay open rather than finish on a cancelled request.
        assertFalse(config.isFinishing());
    }
}
