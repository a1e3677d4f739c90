/*
 * Shows a third-party access screen with an Alexa section and a Google Assistant section, based on
 * what the chosen device supports. handleIntent looks up the device and copies its capability
 * flags into fields. initData then hides sections using those flags, so the Alexa section's
 * visibility depends on handleIntent having run first. Taps go through onViewClicked, which either
 * opens a guide page in the app's own web page screen or hands a URL to an external app.
 */
package com.zaldefen.ulifeplus.ui.setting.access;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

public class AccessActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.btn_guide_alexa)
    Button btnGuideAlexa;
    @BindView(R.id.btn_jump_to_alexa)
    Button btnJumpToAlexa;
    @BindView(R.id.ll_alexa)
    LinearLayout llAlexa;
    @BindView(R.id.btn_guide_google_assistant)
    Button btnGuideGoogleAssistant;
    @BindView(R.id.btn_jump_to_google_assistant)
    Button btnJumpToGoogleAssistant;
    @BindView(R.id.ll_google_assistant)
    LinearLayout llGoogleAssistant;

    /**
     * Capability flags copied from the device in handleIntent. All three start false, so if they
     * are never set the Alexa section is hidden. isShowGoogleHome is only logged and is not used
     * for visibility.
     */
    private boolean isShowEcho = false;
    private boolean isShowEchoShow = false;
    private boolean isShowGoogleHome = false;

    /**
     * One handler serves every bound click. The jump button and the fl_alexa frame share a case,
     * so tapping either opens the same URL; the Google Assistant button and frame are paired the
     * same way.
     */
    @OnClick({R.id.back_img, R.id.btn_guide_alexa, R.id.btn_jump_to_alexa, R.id.btn_guide_google_assistant, R.id.btn_jump_to_google_assistant, R.id.fl_alexa, R.id.fl_google_assistant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_guide_alexa:
                //跳转到web
                showAlexaGuide();
                break;
            case R.id.btn_jump_to_alexa:
            case R.id.fl_alexa:
                //跳转到web
                openAlexaUrl();
                break;
            case R.id.btn_guide_google_assistant:
                showGoogleAssistantGuide();
                break;
            case R.id.btn_jump_to_google_assistant:
            case R.id.fl_google_assistant:
                openGoogleAssistant();
                break;
        }
    }

    private void openAlexaUrl() {
        openUrl(getString(R.string.alexa_url));
    }

    private void openGoogleAssistant() {
    }

    private void showAlexaGuide() {
        // Opens the guide inside the app's web page screen, titled with access_setting_guide, and
        // passes an empty string as the last argument.
        WebPageActivity.start(this,getString(R.string.access_setting_guide),getString(R.string.guide_alexa_url), "");
    }

    private void showGoogleAssistantGuide() {
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException if no app can.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_access;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The device is looked up by the id passed under EXTRA_DEVICE_ID, and its capability
        // object supplies the three flags.
        final String deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        Device device = DeviceManager.getInstance().findDevice(deviceId);
        isShowEcho = device.getDevCap().isSupportEhco;
        isShowEchoShow = device.getDevCap().isSupportShow;
        isShowGoogleHome = device.getDevCap().isSupportGoogleHome;
        Logger.log("AccessActivity","isShowEcho="+ isShowEcho +" >>> isShowEchoShow="+ isShowEchoShow +" >>> isShowGoogleHome="+ isShowGoogleHome);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The Alexa section stays if the device supports either Echo or Echo Show; for example,
        // isShowEcho=false with isShowEchoShow=true keeps it visible.
        if(!isShowEcho && !isShowEchoShow)
            llAlexa.setVisibility(View.GONE);
        // The Google Assistant section is hidden every time, whatever isShowGoogleHome holds.
        llGoogleAssistant.setVisibility(View.GONE);

        textTitle.setText(R.string.third_party_access);
    }
}
