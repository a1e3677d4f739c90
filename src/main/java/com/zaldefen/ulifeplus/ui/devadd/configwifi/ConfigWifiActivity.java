/*
 * A device-adding screen that gathers the Wi-Fi SSID and password. The SSID field is filled from
 * the current connection: onResume calls presenter.refreshNetType, which calls back showSsid.
 * Edits to either field run afterTextChanged, which enables the next-step button only while the
 * SSID is non-empty. A next-step click passes both strings to presenter.submitWifi, which checks
 * and stores them and then calls gotoNextPage with the stored add type. A clickable phrase in the
 * notice text opens the system Wi-Fi settings.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivityCM;
import com.zaldefen.ulifeplus.util.ContextUtils;
import com.livezon.anygate.R;

public class ConfigWifiActivity extends BaseActivity<ConfigWifiPresenter> implements
        ConfigWifiView, TextWatcher {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.et_wifi_ssid)
    TextView mEtWifiSsid;
    @BindView(R.id.ibtn_wifi_ssid)
    ImageButton mIbtnWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;
    @BindView(R.id.tv_wifi_notice)
    TextView mTvWifiNotice;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_wifi;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.wifi_setting);
        // Both fields share one watcher, so editing either one reruns afterTextChanged; here only
        // the SSID decides, but the CM subclass also checks the password.
        mEtWifiSsid.addTextChangedListener(this);
        mEtWifiPsw.addTextChangedListener(this);
        setupNoticeLink();
        mCboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                mEtWifiPsw.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                String text = mEtWifiPsw.getText().toString().trim();
                // Puts the cursor after the trimmed text once the display changes; for "abc  " the
                // length is 3, so the cursor lands after "abc".
                mEtWifiPsw.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
            }
        });

        // The SSID is filled in automatically, so input starts on the password.
        mEtWifiPsw.requestFocus();
    }

    /**
     * Runs each time the link span is drawn; it sets the link's size and color and turns off the
     * underline.
     */
    public void applyLinkPaint(TextPaint paint) {
        int textSize = getResources().getDimensionPixelSize(R.dimen.w_36px);
        paint.setTextSize(textSize);
        paint.setColor(getResources().getColor(R.color._736d90));
        paint.setUnderlineText(false);
    }

    @Override
    public void showSsid(String ssid) {
        mEtWifiSsid.setText(ssid);
    }

    /**
     * Makes the last occurrence of the click phrase inside the notice tappable. If the notice is
     * "Tap here to open settings" and the phrase is "here", start is 4 and the span covers
     * characters 4 to 8.
     */
    public void setupNoticeLink() {
        String notice = getString(R.string.add_dev_config_wifi);
        String noticeClick = getString(R.string.add_dev_config_wifi_click);
        int len = noticeClick.length();
        // setSpan needs the phrase to occur in the notice, because lastIndexOf returns -1
        // otherwise.
        int start = notice.lastIndexOf(noticeClick);
        SpannableString ss = new SpannableString(notice);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the system Wi-Fi settings; when the user comes back, onResume reads the
                // SSID again.
                Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                applyLinkPaint(ds);
            }

        };

        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start joins the link and text
        // inserted at its end does not.
        ss.setSpan(span, start, start + len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // append keeps any text the view already holds and adds the notice after it.
        mTvWifiNotice.append(ss);
        // Without LinkMovementMethod the ClickableSpan would never get taps.
        mTvWifiNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String ssid = mEtWifiSsid.getText().toString();
        // Only the SSID matters here; an empty SSID disables the button.
        mBtnAddDevNextStep.setEnabled(!TextUtils.isEmpty(ssid));
    }

    @Override
    public void gotoNextPage(int type) {
        // Types other than 1 and 2 leave the user on this page.
        if (1 == type || 2 == type) {
            startActivityWithFade(ScanDevInfoActivityCM.class);
        }
    }

    @OnClick({R.id.back_img, R.id.ibtn_wifi_ssid, R.id.btn_add_dev_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_add_dev_next_step:
                String ssid = mEtWifiSsid.getText().toString();
                String wifiPsw = mEtWifiPsw.getText().toString();
                // The presenter validates the values before any navigation happens.
                presenter.submitWifi(ssid, wifiPsw);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after the Wi-Fi settings, so the
        // SSID shown follows the current network.
        int netType = ContextUtils.getNetworkType(this);
        presenter.refreshNetType(netType);
    }
}
