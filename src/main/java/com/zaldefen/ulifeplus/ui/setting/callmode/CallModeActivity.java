/*
 * Lets the user switch one device between two call modes with a radio group, where the telephone
 * button means full duplex and the talk-back button means not. start packs the device id and the
 * current duplex flag into an intent for the CM subclass, and handleIntent reads them back.
 * initData preselects the matching button, then attaches a listener that writes every later change
 * straight to Device.setFullDuplex. There is no save step, so each tap takes effect at once.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.views.RadioGroup;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

public class CallModeActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.radioBtn_talk_back_mode)
    RadioButton mRadioBtnTalkBackMode;
    @BindView(R.id.radioBtn_telephone_mode)
    RadioButton mRadioBtnTelephoneMode;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    protected String deviceId;
    protected boolean fullDuplex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_mode;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // The key, odd spelling included, must match the one start writes; without the extra the
        // screen assumes full duplex and preselects telephone mode.
        fullDuplex = intent.getBooleanExtra("EXTRA_FUll_DUPLEX", true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set before any choice is made, so the caller's onActivityResult gets result code 1 for
        // its request code even when nothing changed.
        setResult(1);
        mTextTitle.setText(R.string.setting_call_mode);
        // The preselection runs before the listener is attached, so it does not write the
        // unchanged value back to the device.
        mRadioGroup.check(fullDuplex ? R.id.radioBtn_telephone_mode : R.id.radioBtn_talk_back_mode);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                Logger.log("CallModeActivity", "checkedId=" + checkedId);
                // Any checked id other than the telephone button stores false.
                Device.setFullDuplex(deviceId, checkedId == R.id.radioBtn_telephone_mode);
            }
        });
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

    public static void start(Activity activity, String deviceId, int reqCode, boolean fullDuplex) {
        Intent intent = new Intent(activity, CallModeActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_FUll_DUPLEX", fullDuplex);
        activity.startActivityForResult(intent, reqCode);
    }
}
