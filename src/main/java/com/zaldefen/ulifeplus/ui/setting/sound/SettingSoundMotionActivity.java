/*
 * Shows the sound-detection settings screen, which has an on/off switch and a level control, and
 * uses a presenter to read the device and write to it. initData sets up both controls so that any
 * user edit shows the save text. It then asks the presenter to load the device values, which come
 * back through setSwitchChecked and setLevel. Save reads both controls and passes them to the
 * presenter. Leaving with unsaved differences either closes at once or offers a save dialog,
 * depending on a boolean resource.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class SettingSoundMotionActivity extends BaseActivity<SettingSoundMotionPresenter>
        implements SettingSoundMotionView, SettingItemView.OnItemCheckedChangeListener, MotionLevelView.OnMotionLevelChangedListener {
    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.siv_sound_switch)
    SettingItemView mSivSoundSwitch;

    @BindView(R.id.mlv_sound)
    MotionLevelView mMlvSound;

    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * This opens this screen. The device id goes under
     * "EXTRA_DEVICE_ID".
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingSoundMotionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_sound;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting_audio_motion);

        // The save text starts visible and the right icon is hidden. Only a successful save hides
        // the text, through setSaveHidden(true), and any later edit shows it again.
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        mSivSoundSwitch.setOnCheckedChangeListener(this);

        mMlvSound.setOnMotionLevelChangedListener(this);

        // 查询当前的声音侦测设置
        presenter.queryAudioDetect();
    }

    @Override
    public void onItemCheckedChanged(SettingItemView settingItemView, boolean isChecked) {
        // Any switch change shows save again, so an edit made after a successful save can still be
        // stored.
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSwitchChecked(boolean isChecked) {
        mSivSoundSwitch.setChecked(isChecked);
    }

    @Override
    public void setLevel(int level) {
        mMlvSound.setLevel(level);
    }

    @Override
    public void setSaveHidden(boolean isHidden) {
        mRightText.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMotionLevelChanged(View v, int level) {
        // A level change shows save for the same reason as a switch change.
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Compares the controls with the last values the device confirmed. Before the query
        // answers, those values are false and 0, so a switch that is on at level 50 counts as a
        // change.
        if(presenter.hasChanges(mSivSoundSwitch.isSwitchChecked(), mMlvSound.getLevel())) {
            // When this boolean resource is true, unsaved changes are dropped and the screen
            // closes without asking.
            if(getResources().getBoolean(R.bool.is_voxx)) {
                finish();
            } else {
                // 有修改，提示保存
                AppUtils.showSaveDialog(this,
                        getString(R.string.save_dialog_title),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Saving does not close the screen here. The presenter closes it
                                // only after the device accepts the set command.
                                saveSetting();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            }
        }else{
            // With no differences, back behaves normally.
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View v) {
        // The back icon goes through onBackPressed, so it gets the same unsaved-change check as
        // the system back key.
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;

            case R.id.right_text:
                saveSetting();
                break;
        }
    }

    private void saveSetting() {
        // Sends the switch state and the level control's current value. The presenter turns
        // 0/50/100 into the device's 1/2/3.
        presenter.saveSettings(
                mSivSoundSwitch.isSwitchChecked(),
                mMlvSound.getLevel());
    }
}
