/*
 * Sets up process-wide state for the app. Native libraries load when the class is initialized, and
 * attachBaseContext may wrap the base context in a fixed locale. onCreate then publishes the
 * instance, reads build-time resource values into static fields, and initializes crash reporting,
 * the platform layer, LAN and media libraries, HTTP and download libraries and the app language.
 * instance and the static type fields hold their defaults until onCreate has run.
 */
package com.zaldefen.ulifeplus;

import com.lzy.okserver.OkDownload;
import app.platform.PlatformManager;
import app.platform.ServerConfig;

import android.content.Context;
import android.content.res.Configuration;
import android.goscam.net.LanScan;
import android.goscam.qrcode.QRCodec;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.LocaleHelper;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import debug.log.util.core.Logger;

import java.util.Locale;

import okhttp3.Interceptor;

public class UlifeplusApp extends MultiDexApplication {
    public static UlifeplusApp instance;

    public UserInfo userInfo;

    public boolean isServiceEnabled = true;
    public boolean accessCloudModule = false;
    public boolean isCloudEnabled = true;

    public static int timeoutSeconds = 60;
    public static int userType = 0;
    public static int rbellType = 0;
    public static int appType = 0;
    public static int platType = 0;

    static {
        // 加载二维码动态库
        System.loadLibrary("zaldefen-qrc");
        // 加载LanScan动态库
        System.loadLibrary("zaldefen-lanscan");

        // These loads run once, when the class is first initialized, so they finish before
        // onCreate calls into LanSession, AvPlayerCodec and QRCodec; a library that cannot be
        // found throws UnsatisfiedLinkError and the application class fails to initialize.
        System.loadLibrary("iotsmart");
        System.loadLibrary("AVAPIs");
        System.loadLibrary("IOTCAPIs");
        System.loadLibrary("NetProSDK");
        System.loadLibrary("GosNetSDK");
        System.loadLibrary("DevPlatform");
        System.loadLibrary("LanSDK");
    }

    @Override
    protected void attachBaseContext(Context base) {
        PreferenceUtils.init(base);
        AppManager.initLanguageFlag();
        Context baseContext = null;
        Locale locale = null;

        // attachBaseContext runs before onCreate, so this is whatever ServerConfig holds before
        // onCreate assigns serverType from R.integer.server_type.
        int serverType = ServerConfig.serverType;
        // Server types 100, 101 and 102 count here; for any other value locale stays null and the
        // base context is passed on unchanged.
        boolean isInstalledRbell = 101 == serverType || 102 == serverType || 100 == serverType;

        if (isInstalledRbell) {
            locale = LocaleHelper.getLocale(base);
            Logger.log("Language", "BaseContext=" + locale.getLanguage());
        }

        boolean isFixedLanguage = LocaleHelper.usesFixedLanguage(base);

        // A localized context is built only when all three hold: a fixed language is set, a locale
        // was found, and the server type is 100 to 102.
        if (isFixedLanguage && locale != null && isInstalledRbell) {
            baseContext = LocaleHelper.createLocalizedContext(base, locale);
        } else {
            baseContext = base;
        }

        super.attachBaseContext(baseContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("Language", "onConfigurationChanged");
        // Reapplies the app's own language after a system configuration change, which may carry a
        // different locale.
        LocaleHelper.applyAppLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        accessCloudModule = getResources().getBoolean(R.bool.accessCloudModule);
        // instance is set right after super.onCreate, before the initializers below run.
        instance = this;

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        // The debug flag comes from the installed package rather than a build constant, and is
        // passed on to Logger, PlatformManager and LanSession.
        boolean isDebug = AppUtils.isPackageDebuggable(this, getPackageName());

        Logger.isDebug = isDebug;
        PlatformManager.setDebug(isDebug);

        //lan soket 初始化操作;
        LanSession.NativeInit(isDebug);
        Log.e("AppUlife", "isDebug=" + isDebug);
        AvPlayerCodec.init();
        // 扫码库初始化
        QRCodec.checkValidApp(this);
        LanScan.checkValidApp(this);

        Logger.log("app_cache", "transportProType=" + 0);

        // user_type and rbell_type are per-build integer resources; appType always mirrors
        // userType.
        userType = getResources().getInteger(R.integer.user_type);
        rbellType = getResources().getInteger(R.integer.rbell_type);
        appType = userType;

        // userType 20 selects the PlatformManager.init form with two extra arguments, 1 and null;
        // every other value uses the shorter form.
        if (userType == 20) {
            PlatformManager.init(this, 1, 0,
                    getResources().getInteger(R.integer.project_type), userType, isCloudEnabled, 1, null);
        } else {
            PlatformManager.init(this, 1, 0,
                    getResources().getInteger(R.integer.project_type), userType, isCloudEnabled);
        }
        // initialized is set only after PlatformManager.init returns, and serverType is assigned
        // here, after attachBaseContext has already read it.
        ServerConfig.initialized = true;
        ServerConfig.serverType = getResources().getInteger(R.integer.server_type);
        // The server mode (100 by language, 101 overseas, 102 China) follows the server type; the
        // splash screen turns the China-only phone accounts on or off by it.
        ServerConfig.serverMode = ServerConfig.serverType;
        // 网络请求库初始化
        OkGo.getInstance().init(this);

        // In non-debuggable builds the first OkHttp interceptor, when it is an
        // HttpLoggingInterceptor, is set to print nothing; any other interceptor in that slot is
        // left as it is.
        if (!isDebug) {
            Interceptor tmp = OkGo.getInstance().getOkHttpClient().interceptors().get(0);
            if (tmp instanceof HttpLoggingInterceptor) {
                HttpLoggingInterceptor interceptor = (HttpLoggingInterceptor) tmp;
                interceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
            }
        }
        // Restores the download tasks recorded by DownloadManager; runs after OkGo has been
        // initialized.
        OkDownload.restore(DownloadManager.getInstance().getAll());

        ZXingLibrary.initDisplayOpinion(this);

        // Runs last, after every library above is set up.
        LocaleHelper.applyAppLanguage(this);
    }


    /**
     * Android calls onTerminate only in emulated process environments, not on production devices.
     */
    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        Logger.log("time", "onTerminate");
        super.onTerminate();

    }
}
