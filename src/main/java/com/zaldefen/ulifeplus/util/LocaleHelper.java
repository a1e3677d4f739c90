/*
 * Chooses the app's Locale from the resource integers user_type and server_type, the
 * AppManager.isChinese flag and a stored SP_SERVER_TYPE preference. initLanguage can also write
 * that Locale into the context's Resources. getLocale only computes the result, while
 * applyAppLanguage also applies it. For user types 1, 9, 12, 16 and 17, both calls set
 * ServerConfig.serverType as a side effect. The remaining helpers read the system locale or build
 * a Context whose configuration carries a given Locale.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;

import com.livezon.anygate.R;

import java.util.Locale;

import app.platform.ServerConfig;
import debug.log.util.core.Logger;

public class LocaleHelper {

    public static Context createLocalizedContext(Context context, Locale locale) {
        // On API 24 and up this returns a new Context that carries the locale. Below that the same
        // context comes back unchanged, so the locale is not applied.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ? createConfigurationContext(context, locale)
                : context;
    }

    public static String getLanguageCode(Locale locale) {
        return locale.getLanguage();
    }

    public static Locale getSystemLocale() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // On API 24 and up the first entry of the user's locale preference list is used,
            // rather than Locale.getDefault().
            return LocaleList.getDefault().get(0);
        }
        return Locale.getDefault();
    }

    public static Locale getLocale(Context context) {
        // Computes the Locale without changing Resources, but still rewrites
        // ServerConfig.serverType for the handled user types.
        return initLanguage(context, false);
    }

    /**
     * isSet decides whether the ENGLISH and CHINESE results are also written into Resources. The
     * CHINA and system-locale results are only returned, even when isSet is true. Any user_type
     * other than 1, 9, 12, 16 and 17 goes straight to the system locale and leaves
     * ServerConfig.serverType untouched.
     */
    private static Locale initLanguage(Context context, boolean isSet) {
        Logger.log("Language", "initAppLanguage >>> isSet=" + isSet);
        Resources resources = context.getResources();
        int iUserType = resources.getInteger(R.integer.user_type);
        if (9 == iUserType || 17 == iUserType) {
            // The resource default is set first. When isChinese is true it is replaced by the
            // saved SP_SERVER_TYPE value, which falls back to that default if no value is saved.
            ServerConfig.serverType = context.getResources().getInteger(R.integer.server_type);
            // AppManager.isChinese is read right after checkChinese is called.
            AppManager.checkChinese();
            boolean isChina = AppManager.isChinese;
            if (isChina) {
                ServerConfig.serverType = PreferenceUtils.getInt("SP_SERVER_TYPE", ServerConfig.serverType);
            }
            Logger.log("Language", "GOSBELL initAppLanguage serverType="
                    + ServerConfig.serverType + "::" + isChina);
            // Server types 101 and 97 give ENGLISH here, but only when isChinese is true; for a
            // non-Chinese result the server type is ignored.
            if (isChina && (101 == ServerConfig.serverType
                    || 97 == ServerConfig.serverType)) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                if (isSet) {
                    updateLocale(context, configuration, Locale.ENGLISH, metrics);
                }
                return Locale.ENGLISH;
            } else if (isChina && (102 == ServerConfig.serverType
                    || 98 == ServerConfig.serverType)) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                if (isSet) {
                    updateLocale(context, configuration, Locale.CHINESE, metrics);
                }
                return Locale.CHINESE;
            } else {
                // Fallback for this branch: zh_CN when isChinese is true; otherwise the system
                // locale for user type 17 and ENGLISH for 9.
                if (isChina) {
                    return Locale.CHINA;
                } else if (17 == iUserType) {
                    return getSystemLocale();
                }
                return Locale.ENGLISH;
            }

        } else if (1 == iUserType) {
            ServerConfig.serverType = context.getResources().getInteger(R.integer.server_type);
            AppManager.checkChinese();
            boolean isChina = AppManager.isChinese;
            if (isChina) {
                ServerConfig.serverType = PreferenceUtils.getInt("SP_SERVER_TYPE", ServerConfig.serverType);
            }
            Logger.log("Language", "ZALDEFEN initAppLanguage serverType="
                    + ServerConfig.serverType + "::" + isChina);
            // Only 101 and 102 are checked for user type 1, e.g. isChinese true with a saved
            // SP_SERVER_TYPE of 102 gives Locale.CHINESE.
            if (isChina && 101 == ServerConfig.serverType) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                if (isSet) {
                    updateLocale(context, configuration, Locale.ENGLISH, metrics);
                }
                return Locale.ENGLISH;
            } else if (isChina && 102 == ServerConfig.serverType) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                if (isSet) {
                    updateLocale(context, configuration, Locale.CHINESE, metrics);
                }
                return Locale.CHINESE;
            } else {
                // Unlike the 9/17 branch, a non-Chinese result here is always the system locale.
                if (isChina) {
                    return Locale.CHINA;
                }
                return getSystemLocale();
            }
        } else if (16 == iUserType) {
            ServerConfig.serverType = context.getResources().getInteger(R.integer.server_type);
            AppManager.checkChinese();
            boolean isChina = AppManager.isChinese;
            if (isChina) {
                ServerConfig.serverType = PreferenceUtils.getInt("SP_SERVER_TYPE", ServerConfig.serverType);
            }
            Logger.log("Language", "HUADA initAppLanguage serverType="
                    + ServerConfig.serverType + "::" + isChina);
            // User types 16 and 12 behave the same: 101 gives ENGLISH and 102 gives CHINESE when
            // isChinese is true, else CHINA when isChinese is true, else ENGLISH.
            if (isChina && 101 == ServerConfig.serverType) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                if (isSet) {
                    updateLocale(context, configuration, Locale.ENGLISH, metrics);
                }
                return Locale.ENGLISH;
            } else if (isChina && 102 == ServerConfig.serverType) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                if (isSet) {
                    updateLocale(context, configuration, Locale.CHINESE, metrics);
                }
                return Locale.CHINESE;
            } else {
                if (isChina) {
                    return Locale.CHINA;
                }
                return Locale.ENGLISH;
            }
        } else if (12 == iUserType) {
            ServerConfig.serverType = context.getResources().getInteger(R.integer.server_type);
            AppManager.checkChinese();
            boolean isChina = AppManager.isChinese;
            if (isChina) {
                ServerConfig.serverType = PreferenceUtils.getInt("SP_SERVER_TYPE", ServerConfig.serverType);
            }
            Logger.log("Language", "HUADA initAppLanguage serverType="
                    + ServerConfig.serverType + "::" + isChina);
            if (isChina && 101 == ServerConfig.serverType) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                if (isSet) {
                    updateLocale(context, configuration, Locale.ENGLISH, metrics);
                }
                return Locale.ENGLISH;
            } else if (isChina && 102 == ServerConfig.serverType) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                if (isSet) {
                    updateLocale(context, configuration, Locale.CHINESE, metrics);
                }
                return Locale.CHINESE;
            } else {
                if (isChina) {
                    return Locale.CHINA;
                }
                return Locale.ENGLISH;
            }
        }

        return getSystemLocale();
    }

    /**
     * 更新语言设置
     *
     * @param context 上下文
     * @param config  Configuration
     * @param locale  Locale
     * @param metrics DisplayMetrics
     */
    public static void updateLocale(Context context, Configuration config, Locale locale,
                                    DisplayMetrics metrics) {
        // The change is made to the passed Configuration object and then pushed into this
        // context's Resources in place, so views that are already inflated keep their old strings.
        Resources resources = context.getResources();
        // Configuration.setLocale exists from API 17; older levels assign the locale field
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, metrics);
    }

    /**
     * 根据语言创建新的Context.
     *
     * @param context 当前Context
     * @param locale  语言
     * @return 新的Context
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.N)
    private static Context createConfigurationContext(Context context, Locale locale) {
        // The configuration is copied, so the source context's Resources keep their locale;
        // callers must use the returned Context.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Sets a one-entry LocaleList as well, so lookups that use the list see only this locale.
        configuration.setLocales(new LocaleList(locale));

        return context.createConfigurationContext(configuration);
    }

    /**
     * 获取系统当前语言的代码.
     *
     * @return 系统当前语言的代码
     */
    public static String getCurrentLanguage() {
        String language = null;
        // Gives only the language part of the system locale, e.g. "en" for en_US.
        language = getLanguageCode(getSystemLocale());
        return language;
    }

    /**
     * 设置应用语言.
     *
     * @param context 上下文
     */
    public static void applyAppLanguage(Context context) {
        // Runs the same selection as getLocale, but with isSet true, so an ENGLISH or CHINESE
        // result is also written into this context's Resources.
        initLanguage(context, true);
    }

    public static boolean usesFixedLanguage(Context context) {
        int iUserType = context.getResources().getInteger(R.integer.user_type);
        // True for user types 1, 9, 16 and 17; false for 12 and for every other value.
        return (1 == iUserType
                || 9 == iUserType
                || 17 == iUserType
                || 16 == iUserType);
    }
}
