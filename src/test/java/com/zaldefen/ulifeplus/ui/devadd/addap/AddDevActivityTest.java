package com.zaldefen.ulifeplus.ui.devadd.addap;

import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.next;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.phoneJoins;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.tapRow;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.toasted;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.camera.CameraLan;
import stubs.camera.CameraSetup;

@RunWith(RobolectricTestRunner.class)
public class AddDevActivityTest {

    @After
    public void closeScreens() {
        DevAddTestHelper.closeScreens();
    }
    private static final String HOTSPOT = "VR-CAM";

    /** AP flow B: a VR camera's hotspot is joined, the camera takes the home Wi-Fi and, once registered, is bound. */
    @Test
    public void vrCameraGetsTheWifiOverItsHotspotAndIsBound() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(300, CameraSetup.ALL_CAPS, null);
        SetWifisActivityCM setWifis = pickHomeWifi(h);
        h.assertListed(next(setWifis), h.name);
        assertEquals(CameraLan.apSsid, h.camera.wifiSsid);
    }

    /** Off the camera's hotspot nothing can be sent: the loading dialog closes with a notice. */
    @Test
    public void phoneOffTheHotspotIsTold() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(300, CameraSetup.ALL_CAPS, null);
        phoneLeavesHotspot = true;
        pickHomeWifi(h);
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
        until(() -> toasted("Could not connect to the camera hotspot."));
    }

    private boolean phoneLeavesHotspot;

    /** Through the hotspot to the Wi-Fi list, where the user picks the home network and types its password. */
    private SetWifisActivityCM pickHomeWifi(DevAddTestHelper h) throws Exception {
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(Arrays.asList(network(HOTSPOT, -40), network(CameraLan.apSsid, -60)));
        AddDevActivityCM add = h.scanAndGoOn();
        tap(add.mHeardTv);
        tapRow(until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)), HOTSPOT);
        SetWifisActivityCM setWifis = next(add);
        if (phoneLeavesHotspot) phoneJoins(CameraLan.apSsid);
        tapRow(setWifis.mRecyclerView, CameraLan.apSsid);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_input)).setText(CameraLan.apPassword);
        tap(password.findViewById(R.id.dialog_sure));
        return setWifis;
    }

    private static ScanResult network(String ssid, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.level = level;
        r.capabilities = ssid.equals(HOTSPOT) ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]";
        return r;
    }
}
