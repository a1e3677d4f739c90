package app.core.sdk.common;

/** Told when a platform login succeeds; keeps the time of the last one. */
public class LoginNotifier {
    public static volatile long lastLoginTime;

    public static void onLoginSuccess() {
        lastLoginTime = System.currentTimeMillis();
    }
}
