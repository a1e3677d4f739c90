/*
 * Collects the Wi-Fi name, the password and one of two frequency choices for adding a device by
 * voice, and passes them to AddVoiceConfigWifiPresenter.submitWifi when the next-step button is
 * pressed. initData wires three things: the show-password box, a link into the system Wi-Fi
 * settings, and a watcher that enables the button only while the trimmed name is non-empty. The
 * presenter fills the name back in through showSsid. That setText also fires the watcher, so the
 * button state follows the detected network. Validation and storage happen in the presenter, not
 * here.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.livezon.anygate.R;

public class AddVoiceConfigWifiActivity extends BaseActivity<AddVoiceConfigWifiPresenter> implements StringCallback {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.rg_hz)
    RadioGroup mRgHz;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_dev_by_voice);
        // 设置wifi设置文字颜色超链接点击事件
        setupNoticeLink();
        //显示隐藏密码
        mCboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it; the text itself
                // is not changed.
                mEtWifiPsw.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                String text = mEtWifiPsw.getText().toString().trim();
                // Puts the cursor back after the display mode changes. The position is the trimmed
                // length, so "abcdefgh  " places it at 8 of 10, and an empty field gives 0.
                mEtWifiPsw.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
            }
        });
        // 输入wifi账号监听
        mEtWifiSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText in showSsid; a name made only of
                // spaces trims to empty and leaves the button disabled.
                mBtnAddDevNextStep.setEnabled(!TextUtils.isEmpty(mEtWifiSsid.getText().toString().trim()));
            }
        });

        // Preselects the first choice, so an untouched group submits 12000 in onClick.
        mRgHz.check(R.id.rbtn_hz_max);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_voice_config_wifi;
    }

    /**
     * Turns the last occurrence of the click text inside the notice text into a tappable span that
     * opens the system Wi-Fi settings screen. The click text is expected to occur in the notice
     * text, since lastIndexOf returns -1 when it does not.
     */
    public void setupNoticeLink() {
        String noticeStr = getString(R.string.add_dev_config_wifi);
        String clickStr = getString(R.string.add_dev_config_wifi_click);
        int clickLen = clickStr.length();
        int pos = noticeStr.lastIndexOf(clickStr);

        SpannableString spannableString = new SpannableString(noticeStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Styles only the linked range: a fixed size and color from resources, and no
                // underline in place of the default link look.
                ds.setTextSize(getResources().getDimensionPixelSize(R.dimen.w_36px));
                ds.setColor(getResources().getColor(R.color._736d90));
                ds.setUnderlineText(false);
            }
        };
        // The span covers pos up to pos + clickLen, end excluded; a 6-character click text found
        // at index 30 covers characters 30 to 35.
        spannableString.setSpan(clickableSpan, pos, pos + clickLen, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        // append adds the styled text after whatever the view already holds, instead of replacing
        // it.
        mTvNotice.append(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        mTvNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Receives the detected name, or null when no connection info was found; null clears the field
     * and skips moving the cursor.
     */
    @Override
    public void showSsid(String ssid) {
        mEtWifiSsid.setText(ssid);
        if (!TextUtils.isEmpty(ssid)) {
            mEtWifiSsid.setSelection(ssid.length());
        }
    }

    @OnClick(R.id.btn_add_dev_next_step)
    public void onClick() {
        String wifiSsid = mEtWifiSsid.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are kept and count toward the
        // presenter's 8 to 64 length check.
        String wifiPsw = mEtWifiPsw.getText().toString();

        int id = mRgHz.getCheckedRadioButtonId();
        // Any checked id other than the first choice, including -1 when nothing is checked, sends
        // 1000.
        int hz = id == R.id.rbtn_hz_max ? 12000 : 1000;
        presenter.submitWifi(wifiSsid, wifiPsw, hz);
    }

}
