/*
 * Shows a three-step status screen while BindDevicePresenter waits for the device to come online
 * and then binds it. The presenter calls showWaitingForDevice, showBinding, showTimeout and
 * showBindResult, which set each BindStatusView's code and visibility and the state of the retry
 * button. Binding starts in initData and restarts from the retry button or a network-change event;
 * it stops in onStop. The failure dialog returns the user to AddDevActivity with source 1, which
 * starts a Wi-Fi scan straight away.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.events.MessageEvent;
import com.zaldefen.ulifeplus.views.BindStatusView;
import com.zaldefen.ulifeplus.views.DialogFactory;
import com.livezon.anygate.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindDeviceActivity extends BaseActivity<BindDevicePresenter>  implements WifiConnectView {

    @BindView(R.id.bsv_wifi_step_1)
    BindStatusView mBsvWifiStep1;
    @BindView(R.id.bsv_wifi_step_2)
    BindStatusView mBsvWifiStep2;
    @BindView(R.id.bsv_wifi_step_3)
    BindStatusView mBsvWifiStep3;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;
    @BindView(R.id.tv_time_out)
    TextView mTvTimeOut;

    private Dialog bindFailDialog;

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration lets onNetChange receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setTitleResId(R.string.set_wifi);
        presenter.startBinding();
        // Sets the waiting state even when startBinding does nothing because a binding is already
        // in progress.
        showWaitingForDevice();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so its window is not left
        // attached to a destroyed activity.
        if (null != bindFailDialog && bindFailDialog.isShowing())
            bindFailDialog.dismiss();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != presenter)
            presenter.releaseLanScan();
    }

    @OnClick({R.id.tv_time_out, R.id.btn_lan_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry is used only after a timeout or failure, when the button is visible.
            // showWaitingForDevice hides and disables it again.
            case R.id.btn_lan_scan:
                presenter.startBinding();
                showWaitingForDevice();
                break;
            // Lets the user open the failure help without waiting for the 120-second timeout.
            case R.id.tv_time_out:
                showBindFailDialog();
                break;
        }
    }

    @Override
    public void showWaitingForDevice() {
        // The step codes used on this screen are: waiting 101, 100, 100; binding 102, 101, 100;
        // success 102 on all three; timeout and failure 100 on all three, with the steps hidden.
        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        mBtnLanScan.setText(R.string.scan_starting_connect);
        mBtnLanScan.setEnabled(false);
        mBtnLanScan.setVisibility(View.INVISIBLE);
        mTvTimeOut.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimeout() {
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        mBtnLanScan.setVisibility(View.VISIBLE);
        // A timeout also opens the failure dialog, but a failed bind result only shows the retry
        // button.
        showBindFailDialog();
    }

    @Override
    public void showBinding() {
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBindResult(boolean isSuccess) {
        if (!isSuccess) {
            mBsvWifiStep1.setBindStatus(100);
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep3.setBindStatus(100);
            mBsvWifiStep1.setVisibility(View.INVISIBLE);
            mBsvWifiStep2.setVisibility(View.INVISIBLE);
            mBsvWifiStep3.setVisibility(View.INVISIBLE);
            mBtnLanScan.setText(R.string.retry);
            mBtnLanScan.setEnabled(true);
            mBtnLanScan.setVisibility(View.VISIBLE);
        } else {
            mBsvWifiStep1.setBindStatus(102);
            mBsvWifiStep2.setBindStatus(102);
            mBsvWifiStep3.setBindStatus(102);
            mBsvWifiStep1.setVisibility(View.VISIBLE);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
            mBsvWifiStep3.setVisibility(View.VISIBLE);
            // Waits one second before openMainActivity, so the completed state stays on screen
            // briefly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                }
            }, 1000);
        }
    }

    private void showBindFailDialog() {
        // A repeat call replaces any dialog already showing rather than stacking a second one.
        if (null != bindFailDialog && bindFailDialog.isShowing())
            bindFailDialog.dismiss();
        View parent = LayoutInflater.from(this).inflate(R.layout.dialog_bind_faile, null);
        ImageView gifImg = parent.findViewById(R.id.gif_img);
        GifRequestBuilder<Integer> requestBuilder = Glide
                .with(this)
                .load(Integer.valueOf(R.drawable.voice))
                .asGif();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.into(gifImg);
        bindFailDialog = DialogFactory.createDialog(this, parent);
        bindFailDialog.show();
        parent.findViewById(R.id.heard_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindFailDialog.dismiss();
                // Passing 1 makes AddDevActivity start a Wi-Fi scan on entry. This screen then
                // finishes.
                AddDevActivity.launch(BindDeviceActivity.this,1);
                finish();
            }
        });
    }

    // 监听网络变化，网络变化后重新开始绑定
    @Subscribe
    public void onNetChange(MessageEvent.NotifyNet event) {
        if (null != presenter) {
            // stopBinding clears the flag and the pending timeout first. Without it, startBinding
            // would do nothing while a binding is in progress. With it, binding restarts with a
            // fresh 120-second window.
            presenter.stopBinding();
            presenter.startBinding();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Binding stops when the screen is hidden. Within this class, only the retry button or a
        // network-change event starts it again.
        if (null != presenter)
            presenter.stopBinding();
    }
}
