package com.zaldefen.ulifeplus.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.cloud.db.PushMessageDatabase;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.service.ZaldefenFirebaseMessagingService;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import app.platform.PlatformTestHelper;
import stubs.StubConfig;
import stubs.camera.CameraDevice;
import stubs.cloud.CloudServer;
import stubs.platform.PlatformServer;

/** Shared set-up of the push and message tests: an account with a camera of its own, pushes as Firebase delivers them. */
public class PushTestHelper {
    private static int cameras;
    /** The account's camera ("Hall"), bound on the platform and in the device list. */
    public final String camera;
    public final PlatformTestHelper platform;

    private PushTestHelper(String camera, PlatformTestHelper platform) {
        this.camera = camera;
        this.platform = platform;
    }

    /** Logs in on the login screen with a new stand-in camera bound to the account and listed. */
    public static PushTestHelper logInWithCamera(String user) throws Exception {
        String uid = StubConfig.CAMERA_UID.substring(0, StubConfig.CAMERA_UID.length() - 3) + String.format("%03d", ++cameras);
        CameraDevice.add(uid);
        MainTestHelper.logInWithDevices(user, uid, "Hall", 1);
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        CloudModule.getInstance().getDeviceList();
        assertEquals(0, platform.await(PlatCmd.getDeviceList).getResponseCode());
        return new PushTestHelper(uid, platform);
    }

    /** The camera's push as Firebase hands it to the app's messaging service; time in epoch seconds. */
    public void push(int type, String msg, long time) throws Exception {
        JSONObject alarm = new JSONObject().put("devid", camera).put("type", type).put("msg", msg).put("time", String.valueOf(time));
        String body = new JSONObject().put("Type", "Alarm").put("Alarm", alarm).toString();
        Robolectric.setupService(ZaldefenFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("fcm", Collections.singletonMap("Body", body)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A push of a sensor of the camera ("yyyyMMddHHmmss" + sensor id), after the app has fetched the sensor list. */
    public void sensorPush(int type, String sensorId, int kind, String name) throws Exception {
        PlatformServer.start().addSensor(camera, sensorId, kind, name, 7);
        push(type, "20240102030405" + sensorId, 0);
        AccountTestHelper.waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences(camera + "iot", 0)
                .contains(sensorId + ":type"));
        push(type, "20240102030405" + sensorId, 0);
    }

    /** A picture the camera uploads to the cloud store with an alarm (a small PNG); its address. */
    public String picture(long time) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "png", png);
        return CloudServer.start().addPicture(camera, time, png.toByteArray());
    }

    /** The messages in the logged-in user's message database, newest first. */
    public static List<PushMessage> storedMessages() {
        String user = UlifeplusApp.instance.userInfo.userName;
        PushMessageDatabase db = PushMessageDatabase.open(RuntimeEnvironment.getApplication(), user + "_" + user + ".db");
        try {
            return db.queryAll();
        } finally {
            db.close();
        }
    }
}
