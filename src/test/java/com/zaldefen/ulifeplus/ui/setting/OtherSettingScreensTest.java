/*
 * Opens setting screens directly, each with the intent or static starter it uses, then checks what
 * they show, what they start and what they send to the camera. Each test builds a
 * SettingTestHelper with its own uid, so a user is signed in and a camera of that uid is bound and
 * listed before the screen opens. forDevice puts the uid under the EXTRA_DEVICE_ID extra that
 * these screens are given. Camera values are set in the camera's params before the screen opens,
 * and until() polls because reads and writes arrive asynchronously.
 */
package com.zaldefen.ulifeplus.ui.setting;

import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.checked;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.flip;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.open;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.shown;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.setting.access.AccessActivityCM;
import com.zaldefen.ulifeplus.ui.setting.addsensor.AddSensorActivity;
import com.zaldefen.ulifeplus.ui.setting.alexa.AlexaActivity;
import com.zaldefen.ulifeplus.ui.setting.cryalarm.CryAlarmActivity;
import com.zaldefen.ulifeplus.ui.setting.record.TFRecordActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens the settings list does not lead to in this build, each started as its code starts it. */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingScreensTest {

    /**
     * Runs after every test, pass or fail, so activities started through the helper's open do not
     * carry over into the next test.
     */
    @After
    public void tearDown() {
        closeScreens();
    }

    /**
     * Builds the explicit intent a caller would send; each test passes the same uid it gave its
     * SettingTestHelper.
     */
    private static Intent forDevice(Class<?> screen, String uid) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("EXTRA_DEVICE_ID", uid);
    }

    /** Alexa opens the skill's page in the phone's browser. */
    @Test
    public void alexaOpensTheSkillPage() {
        // This test builds no SettingTestHelper and passes no device uid: open hands
        // AlexaActivity.start a plain host and launches the intent it started.
        Activity alexa = open(AlexaActivity::start);
        tap(alexa, R.id.jump_alexa);
        // Under Robolectric the tap only records the started intent, so getNextStartedActivity
        // returns it for inspection rather than launching a browser.
        Intent page = shadowOf(alexa).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the start of the data string is compared, so anything appended after that path does
        // not fail the test.
        assertTrue(page.getDataString().startsWith("https://skills-store.amazon.com/deeplink/dp/B076P9T2FQ"));
    }

    /** Third-party access of a camera with the voice service: the Alexa guide and page. */
    @Test
    public void accessLeadsToTheAlexaGuideAndPage() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-OTHER-1");
        // The flag is set before openSettings so the values the camera reports already carry it.
        s.camera.params.addProperty("c_Alexa_Voice_Service_flag", 1);
        s.openSettings();
        Activity access = open(forDevice(AccessActivityCM.class, "SET-OTHER-1"));
        // With only the voice-service flag set, the Alexa block shows and the Google Assistant
        // block stays hidden.
        assertTrue(shown(access, R.id.ll_alexa));
        assertFalse(shown(access, R.id.ll_google_assistant));
        tap(access, R.id.btn_jump_to_alexa);
        // The jump button starts a view of the URL kept in the alexa_url string resource.
        assertEquals(access.getString(R.string.alexa_url), shadowOf(access).getNextStartedActivity().getDataString());
        tap(access, R.id.btn_guide_alexa);
        // The guide button opens the in-app WebPageActivity instead of the browser.
        assertEquals(WebPageActivity.class.getName(), shadowOf(access).getNextStartedActivity().getComponent().getClassName());
    }

    /** Cry alarm shows the camera's switch and sends each change. */
    @Test
    public void cryAlarmSwitchReachesTheCamera() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-OTHER-2");
        s.camera.params.addProperty("crySwitch", 1);
        Activity cry = open(forDevice(CryAlarmActivity.class, "SET-OTHER-2"));
        // crySwitch starts at 1, so the switch must come up checked once the screen has the
        // camera's reply.
        until(() -> checked(cry, R.id.item_cry_switch));
        flip(cry, R.id.item_cry_switch);
        // Flipping the switch alone, with no save tap, is enough for the camera's crySwitch to
        // reach 0.
        until(() -> s.camera.getInt("crySwitch") == 0);
    }

    /** TF recording shows the camera's switch; the saved one reaches it. */
    @Test
    public void tfRecordSwitchIsSavedOnTheCamera() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-OTHER-3");
        Activity record = open(forDevice(TFRecordActivity.class, "SET-OTHER-3"));
        // No value is preset here; the test expects the switch to come up checked from the
        // camera's own params.
        until(() -> checked(record, R.id.siv_tf_record));
        flip(record, R.id.siv_tf_record);
        // The change is saved with the title bar's right_text action, after which the camera's
        // value becomes 0 and the success toast shows.
        tap(record, R.id.right_text);
        until(() -> s.camera.getInt("un_manual_record_switch") == 0);
        until(() -> record.getString(R.string.set_success).equals(toast()));
    }

    /** Add sensor opens for the device (an empty screen in this build). */
    @Test
    public void addSensorOpens() throws Exception {
        // The helper is built only so a user is signed in with SET-OTHER-4 bound; the instance
        // itself is not used.
        new SettingTestHelper("SET-OTHER-4");
        Activity sensor = open(host -> AddSensorActivity.start(host, "SET-OTHER-4"));
        // The only check is that the screen did not finish itself while starting.
        assertFalse(sensor.isFinishing());
    }
}
