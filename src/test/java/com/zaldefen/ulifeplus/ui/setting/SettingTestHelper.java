package com.zaldefen.ulifeplus.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.livezon.anygate.R;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;
import com.zaldefen.ulifeplus.views.SettingItemView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.platform.PlatformTestHelper;
import stubs.camera.CameraDevice;
import stubs.platform.PlatformServer;

/**
 * Shared set-up of the device-settings tests: a user signed in on the platform replacement, with a stand-in camera
 * bound to them and in the app's device list; screens opened as their callers open them.
 */
public class SettingTestHelper {
    public final PlatformTestHelper platform;
    public final CameraDevice camera;
    public final String user;

    /** The user signs in on the login screen and binds the camera (a new stand-in camera); the app loads its device list. */
    public SettingTestHelper(String uid) throws Exception {
        camera = CameraDevice.add(uid);
        platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        user = uid.toLowerCase() + "@example.com";
        AccountTestHelper.logIn(user, "Secret123");
        bind(uid, "Hall");
    }

    /** The user binds another camera of that uid and name; the app reloads its device list. */
    public void bind(String uid, String name) throws InterruptedException {
        if (CameraDevice.get(uid) == null) CameraDevice.add(uid);
        platform.pm.bindSmartDevice(uid, name, false, platform.pm.getSessionId(), 1, "", "", "");
        assertEquals(0, platform.await(PlatCmd.bindSmartDevice).getResponseCode());
        MainTestHelper.awaitListed(uid);
    }

    /** Registers another account on the platform (not signed in on the phone). */
    public void register(String account) throws InterruptedException {
        platform.pm.getVerifyCode(1, account, 0, 1, "86", "");
        platform.await(PlatCmd.getVerifyCode);
        platform.pm.regist(1, 0, account, "Secret123", account, "", PlatformServer.start().lastCodeFor(account), "86", "", true);
        assertEquals(0, platform.await(PlatCmd.regist).getResponseCode());
    }

    /** The phone's user signs in as that account (as the login screen does) and the app loads its device list. */
    public void signInAs(String account, String uid) throws InterruptedException {
        CloudModule.getInstance().login(account, "Secret123", "86", true);
        assertEquals(0, platform.await(PlatCmd.login).getResponseCode());
        MainTestHelper.awaitListed(uid);
    }

    /** The text of the QR code a screen shows. */
    public static String qrText(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The device settings of the camera, opened from the device list, once it shows the camera's values. */
    public Activity openSettings() throws InterruptedException {
        Activity screen = open(host -> DevSettingActivity.launch(host, camera.uid));
        until(() -> checked(screen, R.id.siv_tf_record));
        return screen;
    }

    /** Taps the view and opens the screen it starts. */
    public static Activity tapAndOpen(Activity screen, int id) {
        tap(screen, id);
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** The screen a caller starts: the caller is given a plain host activity and the started intent is run. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(java.util.function.Consumer<Activity> caller) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return (T) open(intent);
    }

    /** Starts the screen the intent names, as the phone does (closed by CloudTestHelper.closeScreens). */
    public static Activity open(Intent intent) {
        return CloudTestHelper.open(intent);
    }

    /** Runs the main looper until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        CloudTestHelper.until(condition);
    }

    /** The user flips the row's switch (or ticks its box). */
    public static void flip(Activity screen, int rowId) {
        SwitchButton button = screen.findViewById(rowId).findViewById(R.id.sb_switch);
        if (button.getVisibility() == View.VISIBLE) {
            button.toggle(false);
        } else {
            screen.findViewById(rowId).findViewById(R.id.cb_right_).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the row's switch (or box) is on. */
    public static boolean checked(Activity screen, int rowId) {
        SettingItemView row = screen.findViewById(rowId);
        return row.findViewById(R.id.sb_switch).getVisibility() == View.VISIBLE ? row.isSwitchChecked() : row.getBoxChecked();
    }

    public static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    /** The text of the last toast shown, or null. */
    public static String toast() {
        return CloudTestHelper.toast();
    }

    /** The right-hand text of a settings row. */
    public static String rightText(Activity screen, int rowId) {
        return ((SettingItemView) screen.findViewById(rowId)).getRightText();
    }

    /** The user taps the view (a settings row takes taps on its inner layout). */
    public static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (view instanceof SettingItemView) view = ((SettingItemView) view).getChildAt(0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
