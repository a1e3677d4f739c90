package app.platform;

import android.content.Context;

/** The application context the platform layer was started with (PlatformManager.init). */
public class PlatformContext {
    public static Context getContext() {
        return PlatformManager.appContext;
    }
}
