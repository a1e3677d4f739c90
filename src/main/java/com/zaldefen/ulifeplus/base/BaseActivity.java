/*
 * Base class for the app's screens, paired with a BasePresenter subclass given by T.
 * attachBaseContext may swap in a context built for a stored locale before the activity is
 * created. onCreate either sends the app back to the splash screen, when AppManager reports no
 * current index, or builds the screen in this order: layout, presenter created and attached, views
 * bound, intent handled, activity pushed onto AppManager, then initData. onPause and onResume are
 * forwarded to the presenter, and onDestroy detaches it and removes the activity from AppManager.
 */
package com.zaldefen.ulifeplus.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.cloud.DataModule;
import com.zaldefen.ulifeplus.cloud.db.event.DataEvent;
import com.zaldefen.ulifeplus.cloud.db.event.DataListener;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.LoadingDialog;
import com.zaldefen.ulifeplus.util.LocaleHelper;
import com.zaldefen.ulifeplus.util.PresenterFactory;
import com.zaldefen.ulifeplus.util.ThemeUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.livezon.anygate.R;

import java.util.Locale;

import app.platform.ServerConfig;
import debug.log.util.core.Logger;

/**
 * Implements DataListener so that, for user_type 12 or 16 only, the activity can receive
 * DataModule events through onNetEvent.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements DataListener {
    /**
     * Static, so one Handler is shared by every subclass instance; it is bound to the looper of
     * the thread that loads this class.
     */
    public static Handler mainHandler = new Handler();
    /**
     * Stays null on the restart path, or when the factory returns null; onDestroy sets it back to
     * null.
     */
    public T presenter;

    /**
     * Called in onCreate before any view exists; the returned layout must contain any views that
     * ButterKnife binds.
     */
    protected abstract int getLayoutId();

    /**
     * Called after the presenter is attached, so the presenter is already available here.
     */
    protected abstract void handleIntent(Intent intent);

    /**
     * Called last in onCreate, after the activity has been pushed onto AppManager.
     */
    protected abstract void initData(Bundle bundle);

    /**
     * Empty by default; it only receives events while this activity is registered with DataModule.
     */
    @Override
    public void onNetEvent(DataEvent event) {
    }

    /**
     * Resolves colorAccent and passes it through ThemeUtils.tint for the current theme.
     */
    protected int getTintColor() {
        int color = ContextCompat.getColor(this, R.color.colorAccent);
        return ThemeUtils.tint(this, color);
    }

    protected void showToastRes(int msgId) {
        ToastUtils.showToast(this, msgId, 0);
    }

    protected void showToast(CharSequence text) {
        ToastUtils.showToastText(this, text, 0);
    }

    public void showLoadingDialog() {
        LoadingDialog.showLoadingDialog(this);
    }

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivityCM.class);
        // The main screen can read this 1001 marker to tell that it was opened from here.
        intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
        startActivity(intent);
    }

    public void closeDialog() {
        LoadingDialog.dismissLoadingDialog();
    }

    public void backClick(View view) {
        finish();
    }

    /**
     * On API 19 and above, both window flags are added and the combined visibility value is
     * applied; on older versions only the single value 2 is set.
     */
    protected void setTransparentStatusBar() {
        int option;
        if (Build.VERSION.SDK_INT >= 19) {
            // translucent status and navigation bars, immersive full screen
            getWindow().addFlags(67108864);
            getWindow().addFlags(134217728);
            option = 3846;
        } else {
            option = 2;
        }
        getWindow().getDecorView().setSystemUiVisibility(option);
    }

    public void startActivityWithFade(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    protected void startActivityAndFinish(Class<?> activity) {
        startActivity(new Intent(this, activity));
        finish();
    }

    /**
     * overridePendingTransition runs after finish, so the fade applies to this switch.
     */
    protected void startActivityAndFinishWithFade(Class<?> activity) {
        startActivity(new Intent(this, activity));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app language, because a configuration change can bring back the system
        // locale.
        LocaleHelper.applyAppLanguage(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Locale appLocale;
        Logger.log("AppStatus", "act attachBaseContext:" + getClass().getName());
        // Only server types 100, 101 and 102 look up a stored locale; for any other value
        // appLocale stays null and the base context is used unchanged.
        int language = ServerConfig.serverType;
        appLocale = null;
        if (101 == language || 102 == language || 100 == language) {
            appLocale = LocaleHelper.getLocale(newBase);
            Logger.log("AppStatus", "act attachBaseContext:" + appLocale);
        }

        Context context1 = newBase;
        // Both a fixed-language setting and a found locale are needed; if either is missing,
        // newBase is passed through unchanged.
        if (LocaleHelper.usesFixedLanguage(newBase) && appLocale != null) {

            context1 = LocaleHelper.createLocalizedContext(newBase, appLocale);
        }

        super.attachBaseContext(context1);
    }

    /**
     * The order of steps matters: a subclass's hooks must see the attached presenter, and
     * AppManager must hold the activity before initData runs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        boolean restart = false;
        super.onCreate(savedInstanceState);
        String lan = AppManager.getInstance().lastTag;
        // An index of -1 means AppManager holds no state, so this screen is not built at all.
        if (AppManager.getInstance().getCurrentIndex() == -1) {
            restart = true;
        }
        String defApp = LocaleHelper.getCurrentLanguage();
        Logger.log("AppStatus", "act:" + getClass().getName() + " ,act_stack:" + AppManager.activityStack + ",status:" + AppManager.getInstance().getCurrentIndex() + ",lan=" + lan + ",now=" + defApp);
        if (restart) {
            // no app state left: restart from the splash screen
            AppManager.getInstance().finishAll();
            AppManager.reset();
            AppManager.getInstance();
            CloudModule.bsAddressReady = false;
            if (!restart) {
                CloudModule.getInstance().logout(this, true);
            }
            finish();
            Intent intent = new Intent(this, SplashActivityCM.class);
            intent.setFlags(268468224);
            startActivity(intent);
            // Returning here skips setContentView and every hook, so presenter stays null; the
            // null checks in onDestroy, onPause and onResume cover this case.
            return;
        }
        this.getTintColor();
        setContentView(this.getLayoutId());
        findViewById(R.id.tool_bar);
        // The factory gets this activity and 0; the result may be null, which is checked before
        // attach.
        this.presenter = (T) PresenterFactory.createPresenter(this, 0);
        // Binding must come after setContentView, or the views would not exist yet.
        ButterKnife.bind(this);
        if (this.presenter != null) {
            this.presenter.attach(this, this);
        }

        this.handleIntent(this.getIntent());
        // This push is paired with finishActivity in onDestroy.
        AppManager.getInstance().push(this);
        this.initData(savedInstanceState);
        Logger.log("AppStatus", "act 1111:" + getClass().getName());
        int mode = getResources().getInteger(R.integer.user_type);
        // The same user_type test appears in onDestroy, so adding and removing the listener stay
        // paired.
        if (mode == 12 || mode == 16) {
            if(DataModule.getInstance()!=null){
                DataModule.getInstance().addListener(this);
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        Logger.log("AppStatus", "act onDestroy:" + getClass().getName());
        // The null check covers the restart path, where no presenter was ever created.
        if (this.presenter != null) {
            this.presenter.detach();
            this.presenter = null;
        }

        AppManager.getInstance().finishActivity(this);
        int mode = getResources().getInteger(R.integer.user_type);
        if (mode == 12 || mode == 16) {
            if (DataModule.getInstance() != null) {
                DataModule.getInstance().removeListener(this);
            }
        }
        System.gc();
    }

    @Override
    protected void onPause() {
        Logger.log("AppStatus", "act onPause:" + getClass().getName());
        super.onPause();
        if (this.presenter != null) {
            this.presenter.pause();
        }

    }

    @Override
    protected void onResume() {
        Logger.log("AppStatus", "act onResume:" + getClass().getName());
        super.onResume();
        if (this.presenter != null) {
            this.presenter.resume();
        }
    }

    @Override
    protected void onStop() {
        Logger.log("AppStatus", "act onStop:" + getClass().getName());
        super.onStop();
    }

    public void setTitleText(String string) {
        // The current layout must contain R.id.text_title; otherwise findById returns null and
        // setText throws.
        TextView tv = ButterKnife.findById(this, R.id.text_title);
        tv.setText(string);
    }

    public void setTitleResId(int resId) {
        TextView tv = ButterKnife.findById(this, R.id.text_title);
        tv.setText(resId);
    }
}
