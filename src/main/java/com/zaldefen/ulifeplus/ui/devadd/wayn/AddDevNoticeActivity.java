/*
 * Shows a camera setup notice before pairing. Its single next-step button routes on the add type
 * already stored in the shared AddDeviceInfo.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivity;
import com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM;
import com.livezon.anygate.R;

/**
 * This uses the raw BaseActivity with no presenter, so the routing decision is made here instead
 * of being delegated.
 */
public class AddDevNoticeActivity extends BaseActivity{
    @BindView(R.id.text_title)
    TextView mTextTitle;


    /**
     * Routes on the addType the chooser stored. 1 opens AddWifiActivityCM and 2 opens
     * AddQrActivity. Any other type makes the button do nothing.
     */
    @OnClick(R.id.btn_add_dev_next_step)
    public void onClick() {
        Class cls=null;
        int addType = AddDeviceInfo.getInfo().addType;
        if(1==addType){
            cls= AddWifiActivityCM.class;
        } else if(2==addType){
            cls=AddQrActivity.class;
        }

        // A type with no match leaves cls null, and returning here keeps startActivityWithFade
        // from being called with null.
        if(null==cls){
            return;
        }
        startActivityWithFade(cls);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev_notice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.camera_setting);

    }
}
