/*
 * Instruction screen shown before the LAN add flow. It sets up the toolbar with a back arrow, a
 * hidden right image and the add_dev_ title. The next button opens ScanDevInfoActivityCM with a
 * fade, and back closes the screen. Its presenter holds no logic.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivityCM;
import com.livezon.anygate.R;

public class AddLanTipsActivity extends BaseActivity<AddLanTipsPresenter> {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lan_tips;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_);
    }

    @OnClick(value = {R.id.back_img, R.id.btn_next})
    public void onClick(View view) {
        // Reached through the binding class, which attaches this method to both the back image and
        // the next button.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_next:
                startActivityWithFade(ScanDevInfoActivityCM.class);
                break;

        }
    }
}
