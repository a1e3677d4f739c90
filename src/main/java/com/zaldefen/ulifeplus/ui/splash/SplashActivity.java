/*
 * Shows the launch screen, checks and requests the app's permissions on every start, and then
 * calls SplashPresenter.start. That call happens at once, or after a two-second fade when
 * animation is on, or later once the permission result comes back granted. Intent extras set the
 * presenter's back-play flag and push message before start runs. The presenter answers through the
 * SplashView methods, each of which opens the guide or login screen and finishes this one. If any
 * permission is refused, a dialog offers to exit or to open this app's system settings page.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.splash.userguide.UserGuideActivity;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.util.PermissionUtils;
import com.livezon.anygate.R;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {

    @BindView(R.id.iv_splash)
    ImageView mIvSplash;
    /**
     * Holds the return value of the permission check in onStart; presenter.start runs from onStart
     * or the fade's end only when it is true.
     */
    boolean loggedIn;
    /**
     * Read from the isShowAnim extra with a default of true; false skips the fade entirely.
     */
    boolean showAnim = true;

    @Override
    protected void handleIntent(Intent intent) {
        // Each extra is copied only when present, so a missing one leaves the presenter's value
        // unchanged; the presenter needs both the flag and a non-null message to jump to playback
        // after login.
        if (intent.hasExtra("EXTRA_JUMP_TO_BACK_PLAY_PAGE")) {
            presenter.jumpToBackPlay = intent.getBooleanExtra("EXTRA_JUMP_TO_BACK_PLAY_PAGE", false);
        }
        if (intent.hasExtra("EXTRA_PUSH_MSG")) {
            presenter.pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        }
        showAnim = intent.getBooleanExtra("isShowAnim", true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onLoginFailed(int responseCode) {
        startActivityAndFinish(LoginActivityCM.class);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getInstance().setCurrentIndex(1);
        setTransparentStatusBar();
        super.onCreate(savedInstanceState);

        // Close this instance when it is not the root of its task
        if (!this.isTaskRoot()) {
            this.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 5 is handled; results for any other code are ignored.
        if (5 == requestCode) {
            boolean granted = true;
            // One denied permission is enough to show the dialog; an empty permissions array
            // leaves granted true and starts the presenter.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                presenter.start();
            } else {
                // Exit finishes the splash screen. Set opens this app's details page in system
                // settings and leaves the splash open, so onStart runs again on return and
                // re-checks the permissions.
                DialogUtils.showDialog(this, R.string.help, R.string.permission_notice, false, R.string.exit,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }, -1, null, R.string.set,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, which is what makes returning from the settings page retry the
        // check.
        loggedIn = PermissionUtils.checkAndRequestPermissions(this);
        // Without animation the presenter starts immediately, but only if the permissions are
        // already in place; otherwise onRequestPermissionsResult starts it once they are granted.
        if (!showAnim) {
            if (loggedIn) presenter.start();
            return;
        }

        // Fades from 0.9 to full opacity over 2000 ms, and its end is what triggers
        // presenter.start, so the splash stays up for at least two seconds.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 1f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // loggedIn is read when the fade ends, not when it began.
                if (loggedIn)
                    presenter.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIvSplash.startAnimation(alphaAnimation);
    }

    //region SplashView

    @Override
    public void showUserGuide() {
        // Reached when the presenter finds that the saved version code differs from the installed
        // one.
        startActivityAndFinishWithFade(UserGuideActivity.class);
    }

    @Override
    public void showLogin() {
        // A plain switch with no fade transition, unlike showUserGuide and onLoginFailed.
        startActivityAndFinish(LoginActivityCM.class);
    }
    //endregion SplashView
}
