/*
 * Shows a four-pane NVR live view for one device beside that device's push-message list, and
 * switches between a portrait layout (toolbar, controls, message list) and a landscape full-screen
 * layout. Extras written by launch are read in handleIntent before initData uses them to look up
 * the Device, register with DataModule and CloudModule and, when the device was reported online,
 * start playback and request its messages. Message results reach onNetEvent, which fills the
 * RecyclerView or shows the empty-state views, and a newly added message triggers a reload.
 * onPause and onResume pause and resume the play view, and onDestroy unregisters both listeners
 * and releases the player.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.media.player.nvr.NvrVideoView;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.cloud.DataModule;
import com.zaldefen.ulifeplus.cloud.db.event.DataEvent;
import com.zaldefen.ulifeplus.cloud.db.event.DataListener;
import com.zaldefen.ulifeplus.cloud.db.event.PushListLoadedEvent;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;
import app.core.sdk.platform.listener.ResultListener;
import platform.sdk.core.device.listener.DevEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own listener for the play view, device events, data events and platform results;
 * only onScreenTapped, onScreenSelected and onNetEvent do any work, and the other callbacks are
 * empty.
 */
public class NvrFourActivity extends BaseActivity implements FourNvrPlayView.DevPlayListener, DevEventListener, DataListener, ResultListener {

    @BindView(R.id.nvr_playView)
    FourNvrPlayView mNvrPlayView;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.change_screen)
    ImageView mChangeScreen;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.playback_img)
    ImageView mPlaybackImg;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.control_layout)
    RelativeLayout mControlLayout;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.playback_img_one)
    ImageView mPlaybackImgOne;
    @BindView(R.id.change_screen_one)
    ImageView mChangeScreenOne;
    @BindView(R.id.control_layout_one)
    RelativeLayout mControlLayoutOne;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.notify_img)
    ImageView mNotifyImg;
    @BindView(R.id.notify_text)
    TextView mNotifyText;

    /**
     * CloudModule singleton, registered in initData through addCallback and removed again in
     * onDestroy.
     */
    public CloudModule pushManager;
    public DataModule deviceManager;
    private Device device;

    /**
     * List handed to the adapter when it is built; onNetEvent passes the event's own list to
     * updateItems instead of writing to this field.
     */
    private List<PushMessage> pushMessages = new ArrayList<>();
    private SingleItemAdapter pushAdapter;

  /**
   * Online flag from the launching screen, set only in handleIntent; it decides whether initData
   * connects and loads messages and whether onResume resumes the player.
   */
  private boolean platDevOnline;

    private String deviceId;
    private String deviceName;

    /**
     * The extra keys must match the ones handleIntent reads. The intent targets this class.
     */
    public static void launch(Context context, String deviceId, String deviceName, boolean isPlatDevOnline) {
        Intent launcher = new Intent(context, NvrFourActivity.class);
        launcher.putExtra("EXTRA_DEVICE_ID", deviceId);
        launcher.putExtra("deviceName", deviceName);
        launcher.putExtra("isPlatDevOnline", isPlatDevOnline);
        context.startActivity(launcher);
    }


    /**
     * Forces landscape and hides the toolbar, bottom layout and both control bars so the play view
     * fills the screen; the landscape control bar comes back only when onScreenTapped toggles it.
     */
    private void enterFullScreen() {
        //横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mToolBar.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        mControlLayout.setVisibility(View.GONE);
        mControlLayoutOne.setVisibility(View.GONE);
        //设置全屏
        AppUtils.setFullscreen(this, true);
        // 去掉信息栏
        AppUtils.setImmersiveMode(this, false);
    }

    /**
     * Reverses enterFullScreen: portrait orientation, toolbar, main control bar and bottom layout
     * visible, landscape bar kept hidden. onPause also calls it, so the screen always comes back
     * in portrait.
     */
    private void exitFullScreen() {
        //竖屏显示
        AppUtils.setFullscreen(this, false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mToolBar.setVisibility(View.VISIBLE);
        mControlLayout.setVisibility(View.VISIBLE);
        mControlLayoutOne.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.VISIBLE);
        AppUtils.setImmersiveMode(this, true);
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceName = intent.getStringExtra("deviceName");
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        platDevOnline = intent.getBooleanExtra("isPlatDevOnline", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_four;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // 标题
        setTitleText(deviceName);
        mRightImg.setVisibility(View.VISIBLE);
        mTimeTv.setText(DateUtils.getTodayLabel());

        // Taps and pane selections on the play view come back to onScreenTapped and
        // onScreenSelected.
        mNvrPlayView.setDevPlayListener(this);
        //获取设备
        device = DeviceManager.getInstance().findDevice(deviceId);
        deviceManager = DataModule.getInstance();
        if (deviceManager != null) {
            deviceManager.addListener(this);
        }
        pushManager = CloudModule.getInstance();
        pushManager.addCallback(this);

        // Only when online: requests this device's messages, which onNetEvent renders, connects
        // the single view to the device with argument 0 and sets the four-screen type for it.
        if (platDevOnline) {
            //获取该设备的推送消息
            deviceManager.loadDeviceMessages(deviceId);
            //播放视频
            mNvrPlayView.getSingleView().connect(device, 0);
            mNvrPlayView.setFourScreenType(device);
        } else {
            showToast(getString(R.string.dev_off_line));
        }

        // 初始化消息列表
        pushAdapter = new SingleItemAdapter<PushMessage>(this, R.layout.push_item, pushMessages) {
            @Override
            protected void convert(CommonViewHolder holder, PushMessage pushMessage, int position) {
                holder.setText2(R.id.item_time, DateUtils.formatTimestamp(pushMessage.tsDisplay));
                holder.setText2(R.id.item_name, pushMessage.name);
                holder.setText2(R.id.item_tips, getString(R.string.string_moveing));
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(pushAdapter);

    }

    @Override
    public void onPlatResult(PlatResult platResult) {

    }

    @Override
    public void onScreenTapped(NvrVideoView view) {
        // Only in landscape does a tap toggle the full-screen control bar; taps in portrait do
        // nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mControlLayoutOne.setVisibility(mControlLayoutOne.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onNetEvent(DataEvent platformEvent) {
        DataEvent.DataEventType evtType = platformEvent.getCmd();
        // Any non-zero result code drops the event without touching the UI, so a failed load
        // leaves the list as it was.
        if (platformEvent.getResultCode() != 0) {
            return;
        }
        // Example: a load with three messages shows the list, hides the empty-state image and
        // text, reverses the three in place and passes them to the adapter; a load with zero
        // messages hides the list and shows the empty-state views.
        if (evtType == DataEvent.DataEventType.queryForAllPushMsg) {
            PushListLoadedEvent pushEvent = (PushListLoadedEvent) platformEvent;
            if (pushEvent.getPushMessages().size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNotifyImg.setVisibility(View.GONE);
                mNotifyText.setVisibility(View.GONE);

                List<PushMessage> pushMessages = pushEvent.getPushMessages();
                // Reverses the event's own list in place, so the event object is changed as well.
                Collections.reverse(pushMessages);
                pushAdapter.updateItems(pushMessages);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mNotifyImg.setVisibility(View.VISIBLE);
                mNotifyText.setVisibility(View.VISIBLE);
            }

        } else if (evtType == DataEvent.DataEventType.deletePushMsgList) {
            // 删除消息后不刷新列表
        } else if (evtType == DataEvent.DataEventType.addPushMsg) {
            // 刷新列表
            deviceManager.loadDeviceMessages(deviceId);
        }

    }

    @Override
    public void onStatusChanged(String s, int i) {

    }

    @Override
    public void onDevResult(String s, DevResult devResult) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceManager != null) {
            deviceManager.removeListener(this);
        }
        if (pushManager != null) {
            pushManager.removeCallback(this);
        }
        if (mNvrPlayView != null) {
            mNvrPlayView.release();
        }
    }

    /**
     * Both playback buttons, from the portrait bar and the full-screen bar, open the same playback
     * screen for this device.
     */
    @OnClick({R.id.right_img, R.id.change_screen,R.id.change_screen_one, R.id.playback_img, R.id.playback_img_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                //设置
                NvrSettingActivity.launch(this, deviceId, deviceName);
                break;
            case R.id.change_screen:
                //全屏播放
                enterFullScreen();
                break;
            case R.id.change_screen_one:
                //退出全屏
                exitFullScreen();
                break;
            case R.id.playback_img:
            case R.id.playback_img_one:
                PlayBackActivity.start(this, deviceId);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNvrPlayView.pause();
        exitFullScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The single view's screen type is reset on every resume, but the player is resumed only
        // when the device was online, matching initData, which connects only in that case.
        mNvrPlayView.getSingleView().setScreenType(10);
        if (platDevOnline){
            mNvrPlayView.resume();
        }
    }

    @Override
    public void onBackPressed() {
        // Back in landscape only restores the portrait layout and keeps this screen open; in
        // portrait it closes the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //退出全屏
            AppUtils.setFullscreen(this, false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mToolBar.setVisibility(View.VISIBLE);
            mControlLayout.setVisibility(View.VISIBLE);
            mControlLayoutOne.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
            this.finish();
        }
    }

    @Override
    public void onScreenSelected(NvrVideoView view) {
        // The tapped pane's tag is cast to Integer and unboxed, so every pane must carry a
        // non-null Integer tag or this throws.
        NvrSinglePlayActivity.start(this, deviceId, deviceName, (Integer) view.getTag());
    }
}
