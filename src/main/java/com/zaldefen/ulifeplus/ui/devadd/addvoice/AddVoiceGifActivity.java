/*
 * Shows an animated instruction and text hints for one of two voice setup cases, chosen by the int
 * extra that start() puts in the intent. handleIntent reads the extra before initData uses it, and
 * falls back to 10 when it is missing. 10 reveals the start layout with its GIF and 11 reveals the
 * other layout; any other value leaves both as the layout defines them. In each hint string the
 * first "!" is drawn as an icon. onDestroy clears the same image view that initData loaded.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.livezon.anygate.R;

public class AddVoiceGifActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_a_config)
    ImageView mIvAConfig;
    @BindView(R.id.iv_b_config)
    ImageView mIvBConfig;
    @BindView(R.id.layout_start)
    RelativeLayout mLayoutStart;
    @BindView(R.id.layout_no_cam)
    RelativeLayout mLayoutNoCam;
    @BindView(R.id.tv_a_config)
    TextView mTvAConfig;
    @BindView(R.id.tv_b_config_a)
    TextView mTvBConfigA;
    @BindView(R.id.tv_b_config_b)
    TextView mTvBConfigB;
    @BindView(R.id.tv_b_config_c)
    TextView mTvBConfigC;
    /**
     * Read in both initData and onDestroy, so both choose the same branch.
     */
    int voiceType;

    /**
     * Entry point for other screens, so callers need not know the extra's key.
     */
    public static void start(Activity context, int voiceType) {
        Intent starter = new Intent(context, AddVoiceGifActivity.class);
        starter.putExtra("EXTRA_VOICE_TYPE", voiceType);
        context.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra gives 10, the same case AddVoiceNoticeActivity asks for.
        voiceType = intent.getIntExtra("EXTRA_VOICE_TYPE", 10);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (voiceType == 10) {
            mTextTitle.setText(R.string.add_dev_v_pei_net);
            mLayoutStart.setVisibility(View.VISIBLE);
            // Loads the bundled GIF resource through Glide's GIF path; SOURCE caches the original
            // data on disk.
            GifRequestBuilder<Integer> gifRequest = Glide.with(this)
                    .load(Integer.valueOf(R.drawable.gif_notice_cofig_voice_mode))
                    .asGif();
            gifRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            gifRequest.into(mIvAConfig);

            String str = getString(R.string.add_dev_v_long_press);
            // The string is expected to contain "!", since indexOf returns -1 otherwise. The span
            // covers that one character only, so a "!" at index 5 spans 5 to 6 and the icon is
            // drawn in its place.
            int i = str.indexOf("!");
            ImageSpan imageSpan = new ImageSpan(this, R.drawable.ic_door_level);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(imageSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAConfig.setText(spannableString);

        } else if (voiceType == 11) {
            mTextTitle.setText(R.string.add_dev_v_door_cam);
            mLayoutNoCam.setVisibility(View.VISIBLE);
            GifRequestBuilder<Integer> gifRequest = Glide.with(this)
                    .load(Integer.valueOf(R.drawable.gif_notice_add_door_cam))
                    .asGif();
            gifRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            gifRequest.into(mIvBConfig);

            String strA = getString(R.string.add_dev_v_add_cam_notice_a);
            String strB = getString(R.string.add_dev_v_add_cam_notice_b);
            String strC = getString(R.string.add_dev_v_add_cam_notice_c);
            int a = strA.indexOf("!");
            int b = strB.indexOf("!");
            int c = strC.indexOf("!");
            // Each string gets its own ImageSpan, so the key icon is created twice rather than
            // shared.
            ImageSpan voice = new ImageSpan(this, R.drawable.ic_door_voice);
            ImageSpan key1 = new ImageSpan(this, R.drawable.ic_door_key);
            ImageSpan key2 = new ImageSpan(this, R.drawable.ic_door_key);

            SpannableString spanA = new SpannableString(strA);
            spanA.setSpan(voice, a, a + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString spanB = new SpannableString(strB);
            spanB.setSpan(key1, b, b + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString spanC = new SpannableString(strC);
            spanC.setSpan(key2, c, c + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvBConfigA.setText(spanA);
            mTvBConfigB.setText(spanB);
            mTvBConfigC.setText(spanC);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_voice_gif;
    }

    @OnClick({R.id.btn_a_next, R.id.btn_b_next})
    public void onClick(View view) {
        // btn_a_next moves on to Wi-Fi entry through startActivityAndFinish, and btn_b_next calls
        // the base class's openMainActivity.
        switch (view.getId()) {
            case R.id.btn_a_next:
                startActivityAndFinish(AddVoiceConfigWifiActivity.class);
                break;
            case R.id.btn_b_next:
                openMainActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the branch in initData, so only the view that received a Glide load is cleared;
        // other values load nothing and clear nothing.
        if (voiceType == 10) {
            Glide.clear(mIvAConfig);
        } else if (voiceType == 11) {
            Glide.clear(mIvBConfig);
        }
    }
}
