/*
 * Shows the newer add-device chooser, whose QR scan, smart wifi, LAN, voice and AP options are
 * shown or hidden by what the device supports. initData sets up the toolbar and asks the presenter
 * to push each support flag back through the AddWayOptionsView setters. A tapped button becomes a
 * numeric add type passed to the presenter. The presenter records the type and opens the matching
 * screen itself, so this class holds no navigation logic.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.livezon.anygate.R;

public class AddWaySelectActivity extends BaseActivity<AddWaySelectPresenter> implements
        AddWayOptionsView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.ll_qr_scan)
    LinearLayout mLlQrScan;
    @BindView(R.id.ll_wifi_smart)
    LinearLayout mLlWifiSmart;
    @BindView(R.id.ll_add_lan)
    LinearLayout mLlAddLan;
    @BindView(R.id.ll_add_voice)
    LinearLayout mLlAddVoice;
    @BindView(R.id.ll_add_ap)
    LinearLayout mLlAddAp;
    @BindView(R.id.tv_add_voice_tag)
    TextView mTvAddVoiceTag;
    @BindView(R.id.iv_add_way)
    ImageView mIvAddWay;


    @OnClick({R.id.btn_add_dev_qr_scan, R.id.btn_add_dev_wifi_smart, R.id.btn_add_dev_lan,
            R.id.btn_add_dev_voice, R.id.btn_add_dev_ap})
    public void onClick(View view) {

        // Codes sent are QR 2, smart wifi 1, LAN 3, voice 6 and AP 7, and they must match the
        // presenter's switch, which opens nothing for an unknown code.
        switch (view.getId()) {
            case R.id.btn_add_dev_qr_scan:
                presenter.chooseAddType(2);
                break;
            case R.id.btn_add_dev_wifi_smart:
                presenter.chooseAddType(1);
                break;
            case R.id.btn_add_dev_lan:
                presenter.chooseAddType(3);
                break;
            case R.id.btn_add_dev_voice:
                presenter.chooseAddType(6);
                break;
            case R.id.btn_add_dev_ap:
                presenter.chooseAddType(7);
                break;

        }

    }


    @Override
    public void setQrScanVisible(boolean visible) {
        // This uses GONE rather than INVISIBLE, so a hidden option takes no space and the
        // remaining options close up.
        mLlQrScan.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void setWifiSmartVisible(boolean visible) {
        mLlWifiSmart.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void setLanVisible(boolean visible) {
        mLlAddLan.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void setApVisible(boolean visible) {
        mLlAddAp.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void setVoiceVisible(boolean visible) {
        mLlAddVoice.setVisibility(visible?View.VISIBLE:View.GONE);
        mTvAddVoiceTag.setVisibility(visible?View.VISIBLE:View.GONE);
        // The header image changes only when voice is supported, and passing false leaves whatever
        // image the layout set.
        if (visible)mIvAddWay.setImageResource(R.drawable.ic_add_way_voice);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.add_dev_);
        mRightImg.setVisibility(View.GONE);
        // This runs after the toolbar setup and leads the presenter to call the five set...Visible
        // methods on this activity.
        presenter.showSupportedWays();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_way_select2;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}
