package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.core.sdk.platform.listener.ResultListener;

import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.platform.PlatformServer;

/** Drives PlatformManager as the app does and collects the results its listeners get on the main thread. */
public class PlatformTestHelper implements ResultListener {
    public final PlatformManager pm;
    private final LinkedBlockingQueue<PlatResult> results = new LinkedBlockingQueue<>();
    private static int accounts;

    public PlatformTestHelper(Context context) {
        PlatformManager.init(context, 1, 0, 0, 1, false);
        pm = PlatformManager.getInstance();
        pm.addListener(this);
    }

    @Override
    public void onPlatResult(PlatResult result) {
        results.add(result);
    }

    /** The next result of the command, running the main looper while waiting (up to 10 s). */
    public <T extends PlatResult> T await(PlatCmd cmd) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            PlatResult r = results.poll(20, TimeUnit.MILLISECONDS);
            if (r != null && r.getPlatCmd() == cmd) {
                @SuppressWarnings("unchecked") T t = (T) r;
                return t;
            }
        }
        throw new AssertionError("no " + cmd + " result");
    }

    /** Asks the platform for its servers and connects to its link, as the app starts. */
    public void connect() throws InterruptedException {
        pm.getBsAddress("phone-uuid", "");
        assertEquals(0, await(PlatCmd.appGetBSAddress).getResponseCode());
        pm.netConnect(3);
        await(PlatCmd.netConnect);
    }

    /** Registers a new account with the code the server sent and logs in; the session id. */
    public String registerAndLogin(String password) throws InterruptedException {
        String user = "user" + (++accounts) + "@example.com";
        pm.getVerifyCode(1, user, 0, 1, "86", "");
        assertEquals(0, await(PlatCmd.getVerifyCode).getResponseCode());
        String code = PlatformServer.start().lastCodeFor(user);
        pm.regist(1, 0, user, password, user, "", code, "86", "", true);
        assertEquals(0, await(PlatCmd.regist).getResponseCode());
        pm.login(user, password, "push-token", true);
        LoginResult login = await(PlatCmd.login);
        assertEquals(0, login.getResponseCode());
        assertNotNull(login.getSessionId());
        return login.getSessionId();
    }
}
