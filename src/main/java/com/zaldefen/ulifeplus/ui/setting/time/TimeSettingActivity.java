/*
 * Runs the device time settings screen. It sets the title, sends the back image to onBackPressed,
 * and hands the reset button to the presenter. The presenter then runs a two-step exchange with
 * the device and reports the outcome with a toast.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.livezon.anygate.R;

public class TimeSettingActivity extends BaseActivity<TimeSettingPresenter> {

    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * Starts this screen. The device id travels under "EXTRA_DEVICE_ID".
     */
    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TimeSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title comes from a string resource, so the shared layout can be reused across
        // settings screens.
        mTextTitle.setText(getString(R.string.setting_time));
    }

    @OnClick({R.id.back_img, R.id.btn_reset_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_reset_time:
                // The UI does nothing more here; loading, the device calls and the toasts are all
                // handled inside TimeSettingPresenter.
                presenter.startTimeReset();
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}
