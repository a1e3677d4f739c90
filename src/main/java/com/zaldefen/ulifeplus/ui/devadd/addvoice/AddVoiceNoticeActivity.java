/*
 * First screen of the voice add flow: it sets the title and asks for the record-audio permission
 * as soon as it opens. It offers two taps. The help text opens AddVoiceGifActivity with type 10,
 * and the next-step button opens AddVoiceConfigWifiActivity to collect the Wi-Fi details.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.PermissionUtils;
import com.livezon.anygate.R;

public class AddVoiceNoticeActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_dev_by_voice);
        // The camera's answer is heard through the microphone.
        PermissionUtils.checkRecordAudioPermission(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_voice_notice;
    }

    @OnClick({R.id.tv_voice_quest, R.id.btn_add_dev_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_voice_quest:
                // 10 selects the case with the start layout and its GIF in AddVoiceGifActivity.
                AddVoiceGifActivity.start(this, 10);
                break;
            case R.id.btn_add_dev_next_step:
                startActivityWithFade(AddVoiceConfigWifiActivity.class);
                break;
        }
    }
}
