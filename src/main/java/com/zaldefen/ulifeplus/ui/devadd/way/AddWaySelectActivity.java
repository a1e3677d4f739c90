/*
 * Shows the screen where the user picks how to add a device, with QR scan, smart wifi, LAN and
 * share buttons. Each tap becomes a numeric add type that goes to the presenter. The presenter
 * records the type and calls back goToNextStep, which opens the next screen with a fade. initData
 * only sets the toolbar back icon and title and hides the right-hand image.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivityCM;
import com.livezon.anygate.R;

public class AddWaySelectActivity extends BaseActivity<AddWaySelectPresenter> implements AddWaySelectView {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.btn_add_dev_qr_scan)
    Button mBtnAddDevQrScan;
    @BindView(R.id.btn_add_dev_wifi_smart)
    Button mBtnAddDevWifiSmart;
    @BindView(R.id.btn_add_dev_lan)
    Button mBtnAddDevLan;
    @BindView(R.id.btn_add_dev_share)
    Button mBtnAddDevShare;
    @BindView(R.id.right_img)
    ImageView mRightImg;


    @BindView(R.id.ll_add_by_qr)
    LinearLayout llAddByQr;
    @BindView(R.id.ll_add_by_wifi)
    LinearLayout llAddByWifi;
    @BindView(R.id.ll_add_by_lan)
    LinearLayout llAddByLan;
    @BindView(R.id.ll_add_by_share)
    LinearLayout llAddByShare;

    /**
     * Nothing is read from the launching intent, since the chooser needs no arguments.
     */
    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_way_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.add_dev_);
        mRightImg.setVisibility(View.GONE);
    }

    @OnClick({R.id.back_img, R.id.btn_add_dev_qr_scan, R.id.btn_add_dev_wifi_smart, R.id.btn_add_dev_lan, R.id.btn_add_dev_share})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_img:
                // The back icon closes this screen directly, without going through the presenter.
                finish();
                break;
            case R.id.btn_add_dev_qr_scan:
                // Type codes sent from here are QR scan 2, smart wifi 1, LAN 3 and share 4, and
                // the presenter stores whichever code arrives.
                presenter.chooseAddType(2);
                break;
            case R.id.btn_add_dev_wifi_smart:
                presenter.chooseAddType(1);
                break;
            case R.id.btn_add_dev_lan:
                presenter.chooseAddType(3);
                break;
            case R.id.btn_add_dev_share:
                presenter.chooseAddType(4);
                break;

        }

    }

    @Override
    public void goToNextStep(int addType) {
        Class cls;
        // wifi (1) and QR (2) both go through the wifi configuration screen
        if (1 != addType
                && 2 != addType) {
            // Any type other than 1 or 2 lands here, so LAN (3) and share (4) both open
            // ScanDevInfoActivityCM.
            cls = ScanDevInfoActivityCM.class;
        } else {
            cls = ConfigWifiActivityCM.class;
        }

        startActivityWithFade(cls);


    }
}
