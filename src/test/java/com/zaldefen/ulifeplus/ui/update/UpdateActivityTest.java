/*
 * Robolectric tests of the app update flow, with versions published on PlatformServer and APK
 * bytes served by WebHost. downloadFromUpdateScreen does the system download service's part. It
 * reads the download id the screen stored, copies that request's URL into its destination, and
 * broadcasts that the download is complete. noNewerVersion runs after each test: it publishes
 * version 1.0 again, clears UpdateInfo and closes screens, so no test finds an offer left by
 * another.
 */
package com.zaldefen.ulifeplus.ui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubs.platform.PlatformServer;
import stubs.web.WebHost;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    /**
     * Application context used for the download service, the broadcast and the install check.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noNewerVersion() {
        PlatformServer.start().publishApp("1.0", 0, "", "");
        UpdateInfo.clear();
        CloudTestHelper.closeScreens();
    }

    /** Taps "update" and does what the phone's download service does with the request: fetches it, reports it done. */
    private File downloadFromUpdateScreen(Intent offer) throws Exception {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // A phone's download ids start at 1, Robolectric's at 0: an earlier download takes the 0.
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/earlier")));
        UpdateActivity update = CloudTestHelper.open(UpdateActivity.class, offer);
        // The click enqueues the request; idling the main looper runs whatever the click posted.
        update.findViewById(R.id.btn_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored value is the version, an underscore and the id: with id 1 it reads "2.0_1",
        // and dropping "2.0_" leaves 1. If nothing was stored, parsing "" throws and the test
        // fails.
        long id = Long.parseLong(PreferenceUtils.getString(PrefKey.DOWNLOAD_ID, "").replace("2.0_", ""));
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        File file = new File(shadowOf(request).getDestination().getPath());
        // Reads the request's URI through java.net.URL, so the file gets exactly the bytes WebHost
        // serves; REPLACE_EXISTING overwrites a file from an earlier run.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The status is set before the broadcast, so the request already reads as successful when
        // the screen handles the completion for that id.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Lets the completion receiver run before the file is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    /** App update: the device list finds the newer version, the update screen shows it, the APK downloads and installs. */
    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        String url = WebHost.start().publish("/app/anygate-2.0.apk", "version 2.0".getBytes(StandardCharsets.UTF_8));
        // Publishes version 2.0 with the APK's URL and its notes.
        PlatformServer.start().publishApp("2.0", 2, url, "Faster live view");
        MainActivityCM main = CloudTestHelper.open(MainActivityCM.class, AccountTestHelper.logIn("update@example.com", "Secret123"));
        // After login the main screen starts the update screen by itself, and this Intent is the
        // offer used for the download.
        Intent offer = AccountTestHelper.awaitNext(main);
        assertEquals(UpdateActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_version_tag).getVisibility());
        // The check-update row must lead to the same update screen.
        assertEquals(UpdateActivity.class.getName(), MainTestHelper.click(main, main.findViewById(R.id.rl_check_update)).getComponent().getClassName());

        File apk = downloadFromUpdateScreen(offer);
        // After a good download, the next activity the app starts is the installer.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The update screen shows the version and what is new; a download whose MD5 differs is deleted, not installed. */
    @Test
    public void downloadWithOtherMd5IsNotInstalled() throws Exception {
        AppManager.getInstance().setCurrentIndex(0);
        // The offer is built by hand on the UpdateInfo object rather than fetched from the
        // platform.
        UpdateInfo info = UpdateInfo.getInstance();
        info.setNewVersionName("2.0");
        info.setUpdateContent("Faster live view");
        info.setApkUrl(WebHost.start().publish("/app/tampered-2.0.apk", "not what was signed".getBytes(StandardCharsets.UTF_8)));
        // An MD5 that the test expects not to match the served bytes.
        info.setMd5("0123456789ABCDEF0123456789ABCDEF");
        Intent offer = new Intent(app, UpdateActivity.class).putExtra("EXTRA_UPDATE_INFO", info);
        UpdateActivity update = CloudTestHelper.open(UpdateActivity.class, offer);
        assertEquals("New version: 2.0", update.mTvVersionName.getText().toString());
        assertEquals("Faster live view", update.mTvUpdateContent.getText().toString());

        File apk = downloadFromUpdateScreen(offer);
        // The mismatched file must be gone and nothing must be started for it.
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** "Check for updates" with no newer version says so. */
    @Test
    public void noNewerVersionSaysSo() throws Exception {
        MainActivityCM main = CloudTestHelper.open(MainActivityCM.class, AccountTestHelper.logIn("no-update@example.com", "Secret123"));
        // A null result means the click started no screen.
        assertNull(MainTestHelper.click(main, main.findViewById(R.id.rl_check_update)));
        // The toast's view is read as a TextView to compare its text with have_no_update_tip.
        assertEquals(main.getString(R.string.have_no_update_tip), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
