/*
 * Shows a three-way night-mode choice for a device (automatic, on, off) and reports the final
 * state back to the screen that launched it. launch passes the current night and auto values as
 * extras, and handleIntent copies them into the presenter. initData then ticks the row matching
 * those values through checkNightMode. Ticking a row unticks the other two and asks the presenter
 * to send the new mode. saveAndFinish returns the presenter's confirmed dayNight and auto values,
 * not the ticked rows; it runs when back is pressed or the back arrow is tapped.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class SettingNightActivity extends BaseActivity<SettingNightPresenter> implements SettingNightView,
        SettingItemView.OnItemCheckedChangeListener {

    @BindView(R.id.siv_night_switch)
    SettingItemView mSivNightSwitch;
    @BindView(R.id.siv_night_switch_off)
    SettingItemView mSivNightSwitchOff;
    @BindView(R.id.siv_night_auto)
    SettingItemView mSivNightAuto;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * The caller gets the result in onActivityResult with request code 1001. nightSwitch and auto
     * are expected to be 0 or 1, because checkNightMode treats only 1 as on.
     */
    public static void launch(Activity activity, String deviceId, int nightSwitch, int auto) {
        Intent intent = new Intent(activity,SettingNightActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("nightSwitch",nightSwitch);
        intent.putExtra("auto",auto);
        activity.startActivityForResult(intent, 1001);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_night;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Missing extras default to 0, which checkNightMode shows as night mode off.
        presenter.dayNight = intent.getIntExtra("nightSwitch", 0);
        presenter.auto = intent.getIntExtra("auto", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting_night);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mSivNightAuto.setOnCheckedChangeListener(this);
        mSivNightSwitch.setOnCheckedChangeListener(this);
        mSivNightSwitchOff.setOnCheckedChangeListener(this);
        checkNightMode(presenter.dayNight, presenter.auto);
    }

    @Override
    public void setNightSwitchChecked(boolean checked) {
        mSivNightSwitch.setChecked(checked);
    }
    @Override
    public void setAutoChecked(boolean checked) {
        mSivNightAuto.setChecked(checked);
    }

    // Auto mode takes precedence over the manual switch state
    @Override
    public void checkNightMode(int nightSwitch, int auto) {
        // Clears all three first, so only the given mode stays ticked.
        mSivNightAuto.setChecked(false);
        mSivNightSwitch.setChecked(false);
        mSivNightSwitchOff.setChecked(false);
        // Example: auto 1 with nightSwitch 1 ticks only the auto row, while auto 0 with
        // nightSwitch 0 falls through to the off row.
        if (auto == 1) {
            mSivNightAuto.setChecked(true);
            return;
        }

        if (nightSwitch == 1) {
            mSivNightSwitch.setChecked(true);
            return;
        }

        if (nightSwitch == 1) {
            return;
        }
        // Any nightSwitch other than 1 ends here, including an unexpected value such as 2, and
        // ticks the off row.
        mSivNightSwitchOff.setChecked(true);
    }

    @Override
    public void onItemCheckedChanged(SettingItemView view, boolean checked) {
        // Untick events return early, so a row cleared by another row's tick sends nothing. Only
        // the newly ticked row triggers a save.
        if (!checked) return;
        switch (view.getId()) {
            case R.id.siv_night_auto:
                if (checked) {
                    mSivNightSwitch.setChecked(false);
                    mSivNightSwitchOff.setChecked(false);
                }
                // The presenter takes (isSwitch, auto), so ticking auto requests auto 1 with night
                // 0.
                presenter.saveNightMode(false, true);
                break;
            case R.id.siv_night_switch:
                if (checked) {
                    mSivNightAuto.setChecked(false);
                    mSivNightSwitchOff.setChecked(false);
                }
                presenter.saveNightMode(true, false);
                break;
            case R.id.siv_night_switch_off:
                if (checked) {
                    mSivNightAuto.setChecked(false);
                    mSivNightSwitch.setChecked(false);
                }
                // Off requests night 0 and auto 0.
                presenter.saveNightMode(false, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setRightTextVisible(boolean dismissProgressOnly) {
        // A false argument shows the right text. The presenter passes false after every set reply,
        // so the text reappears even though initData hid it.
        mRightText.setVisibility(dismissProgressOnly ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the presenter's confirmed values, which change only on a successful set reply or a
     * get reply. A rejected change is therefore not reported back to the caller.
     */
    public void saveAndFinish() {
        Intent data = new Intent();
        data.putExtra("nightSwitch", presenter.dayNight);
        data.putExtra("auto", presenter.auto);
        setResult(RESULT_OK, data);
        finish();
    }
    @Override
    public void onBackPressed() {
        saveAndFinish();
    }
    /**
     * Only the back arrow has a branch, so taps on the right text reach the default case and do
     * nothing.
     */
    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                saveAndFinish();
                break;
            default:
                break;
        }
    }

}
