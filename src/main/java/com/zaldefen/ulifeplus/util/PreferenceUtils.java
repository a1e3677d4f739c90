package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences, one file for the whole app. init must run first (UlifeplusApp does it).
 */
public class PreferenceUtils {
    private static SharedPreferences sp;

    /**
     * Keys of the app's settings. The account (encrypted with a key made from TOKEN_TIME), password,
     * user id and remember-me flag are written by sign-up and login and read back by the login and
     * splash screens, DataModule and the push screen under these same names.
     */
    public static class PrefKey {
        public static final String SERVER_TYPE = "SERVER_TYPE";
        public static final String USER_NAME = "USER_NAME";
        public static final String PASSWORD = "PASSWORD";
        public static final String TOKEN_TIME = "TOKEN_TIME";
        public static final String USER_ID = "USER_ID";
        public static final String REMEMBER_ME = "REMEMBER_ME";
        public static final String TOKEN = "TOKEN";
        public static final String REGION = "REGION";
        public static final String NEED_LOGIN = "NEED_LOGIN";
        public static final String LOGGED_OUT = "LOGGED_OUT";
        public static final String VERSION_CODE = "VERSION_CODE";
        public static final String DOWNLOAD_ID = "DOWNLOAD_ID";
        public static final String APK_MD5 = "APK_MD5";
        public static final String pushSwitch = "PUSH_SWITCH";
        public static final String SHOW_QR_SCAN_TIP = "SHOW_QR_SCAN_TIP_";
        public static final String PAY_STATE = "PAY_STATE";
    }

    public static void init(Context context) {
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or def when the key is absent or holds another type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value = sp.getAll().get(key);
        if (value == null || (def != null && !def.getClass().isInstance(value))) {
            return def;
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static String getString(String key, String def) {
        return get(key, def);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return get(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static int getInt(String key, int def) {
        return get(key, def);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
