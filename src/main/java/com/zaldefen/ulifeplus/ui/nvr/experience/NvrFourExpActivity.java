/*
 * Shows a multi-screen live view of the device held in the static currentDevice, with a list of
 * that device's push messages below it. handleIntent copies the name, uid and online state from
 * currentDevice. initData then registers this activity with the DataModule and CloudModule
 * singletons, and connects the player and asks for messages only when the device was online.
 * Message results arrive through onNetEvent and refill the adapter, and a tap that selects a
 * screen opens NvrSinglePlayExpActivity for that channel. Full screen forces landscape; it is
 * entered by a button and left by another button, by back, or on pause, and onDestroy unregisters
 * both listeners and releases the player.
 */
package com.zaldefen.ulifeplus.ui.nvr.experience;

import platform.sdk.core.device.listener.DevEventListener;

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

import app.core.sdk.platform.listener.ResultListener;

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
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.nvr.NvrSettingActivity;
import com.zaldefen.ulifeplus.ui.nvr.PlayBackActivity;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NvrFourExpActivity extends BaseActivity implements FourNvrPlayView.DevPlayListener, DevEventListener, DataListener, ResultListener {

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
     * Created in initData over pushMessages; onNetEvent hands it each loaded list through
     * updateItems.
     */
    private SingleItemAdapter<PushMessage> pushAdapter;
    private String deviceName, deviceUid;
    @BindView(R.id.time_tv)
    TextView mTimeTv;

    /**
     * Read once in handleIntent; it decides whether initData loads messages and connects, and
     * whether onResume resumes playback.
     */
    private boolean deviceOnline;

    private List<PushMessage> pushMessages = new ArrayList<>();

    public DataModule nvrManager;
    public CloudModule pushManager;
    /**
     * Shared with NvrSinglePlayExpActivity, which also reads it in initData, so it must hold the
     * device for as long as either screen is open.
     */
    public static Device currentDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_four;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The intent carries nothing used here, so currentDevice must be set to a non-null device
        // before this activity starts or the next line fails with a NullPointerException.
        Device device = NvrFourExpActivity.currentDevice;
        deviceName = device.deviceName;
        deviceUid = device.deviceUid;
        deviceOnline = device.isPlatDevOnline();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(deviceName);
        mRightImg.setVisibility(View.INVISIBLE);
        mPlaybackImg.setVisibility(View.INVISIBLE);

        mTimeTv.setText(DateUtils.getTodayLabel());
        mNvrPlayView.setDevPlayListener(this);

        // Registration comes before the message request below, so this activity is already
        // listening when results are delivered; onDestroy removes both registrations.
        nvrManager = DataModule.getInstance();
        if (nvrManager != null) {
            nvrManager.addListener(this);
        }
        pushManager = CloudModule.getInstance();
        pushManager.addCallback(this);
        // When the device is offline nothing is connected or loaded, and only a toast is shown.
        if (deviceOnline) {
            nvrManager.loadDeviceMessages(deviceUid);
            mNvrPlayView.getSingleView().connect(currentDevice, 0);
            mNvrPlayView.setFourScreenType(currentDevice);

        } else {
            showToast(getString(R.string.dev_off_line));
        }

        // Each row shows the formatted tsDisplay time and the message name, while the tips column
        // shows the same string resource for every message.
        pushAdapter = new SingleItemAdapter<PushMessage>(this, R.layout.push_item, pushMessages) {
            @Override
            protected void convert(CommonViewHolder holder, PushMessage message, int position) {
                holder.setText2(R.id.item_time, DateUtils.formatTimestamp(message.tsDisplay));
                holder.setText2(R.id.item_name, message.name);
                holder.setText2(R.id.item_tips, getString(R.string.string_moveing));

            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(pushAdapter);
    }

    /**
     * One handler serves both control bars: the portrait bar shown by exitFullScreen and the
     * landscape bar revealed by onScreenTapped; both playback buttons open the same playback
     * screen.
     */
    @OnClick({R.id.change_screen, R.id.playback_img, R.id.right_img, R.id.change_screen_one, R.id.playback_img_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_screen:
                enterFullScreen();
                break;
            case R.id.playback_img:
                PlayBackActivity.start(this, deviceUid);
                break;
            case R.id.right_img:
                NvrSettingActivity.launch(this, deviceUid, deviceName);
                break;

            case R.id.change_screen_one:
                exitFullScreen();
                break;
            case R.id.playback_img_one:
                PlayBackActivity.start(this, deviceUid);
                break;
        }
    }

    /**
     * A tap toggles the landscape control bar between shown and gone only in landscape; in
     * portrait the tap is ignored.
     */
    @Override
    public void onScreenTapped(NvrVideoView nvrVideoView) {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mControlLayoutOne.setVisibility(mControlLayoutOne.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onScreenSelected(NvrVideoView nvrVideoView) {
        // The view's tag must hold an Integer channel number; a missing tag fails on unboxing, and
        // any other type fails with a ClassCastException.
        int channel = (int) nvrVideoView.getTag();
        NvrSinglePlayExpActivity.start(this, deviceUid, deviceName, channel);
    }

    @Override
    public void onNetEvent(DataEvent event) {
        DataEvent.DataEventType dataEventType = event.getCmd();
        // Only events with result code 0 are handled; of these, a loaded list refills the screen,
        // and an added push message triggers a fresh message request for this device instead of
        // inserting one row.
        if (event.getResultCode() == 0) {
            if (dataEventType == DataEvent.DataEventType.queryForAllPushMsg) {
                // 加载所有消息
                PushListLoadedEvent success = (PushListLoadedEvent) event;
                // A non-empty list replaces the placeholder image and text; an empty one hides the
                // list and shows the placeholder instead.
                if (success.getPushMessages().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNotifyImg.setVisibility(View.GONE);
                    mNotifyText.setVisibility(View.GONE);
                    List<PushMessage> messages = success.getPushMessages();
                    // Reverses the event's own list in place before display, so a loaded list [A,
                    // B, C] shows its rows as C, B, A.
                    Collections.reverse(messages);
                    pushAdapter.updateItems(messages);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mNotifyImg.setVisibility(View.VISIBLE);
                    mNotifyText.setVisibility(View.VISIBLE);
                }
            } else if (dataEventType == DataEvent.DataEventType.deletePushMsgList) {
                // 删除消息返回结果
            } else if (dataEventType == DataEvent.DataEventType.addPushMsg) {
                // 添加推送消息
                nvrManager.loadDeviceMessages(deviceUid);
            }

        }
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onStatusChanged(String reason, int cameraIndex) {

    }

    @Override
    public void onDevResult(String reason, DevResult result) {

    }

    @Override
    public void onBackPressed() {
        // In landscape, back only restores the portrait layout and orientation, using the same
        // steps as exitFullScreen; the activity closes only when back is pressed in portrait.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppUtils.setFullscreen(this, false); // 取消全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mToolBar.setVisibility(View.VISIBLE);
            mControlLayout.setVisibility(View.VISIBLE);
            mControlLayoutOne.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
            finish(); // 销毁Activity
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing both registrations stops the module singletons from calling back into a
        // destroyed activity; the null checks cover a destroy that happens before initData
        // assigned them.
        if (nvrManager != null) {
            nvrManager.removeListener(this);
        }
        if (pushManager != null) {
            pushManager.removeCallback(this);
        }

        mNvrPlayView.release();
    }

    @Override
    protected void onPause() {
        // Pausing stops playback and forces portrait, so returning to this screen starts from the
        // portrait layout.
        super.onPause();

        mNvrPlayView.pause();
        exitFullScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, while playback resumes only for a device that was online when
        // the activity started.
        mNvrPlayView.getSingleView().setScreenType(10);
        if (deviceOnline) {
            mNvrPlayView.resume();
        }
    }

    /**
     * 退出全屏
     */
    private void exitFullScreen() {
        AppUtils.setFullscreen(this, false); // 取消全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mToolBar.setVisibility(View.VISIBLE);
        mControlLayout.setVisibility(View.VISIBLE);
        mControlLayoutOne.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 进入全屏
     */
    private void enterFullScreen() {
        // Also hides the landscape bar, so no controls show in full screen until a tap on the
        // video reveals them through onScreenTapped.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mToolBar.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        mControlLayout.setVisibility(View.GONE);
        mControlLayoutOne.setVisibility(View.GONE);
        AppUtils.setFullscreen(this, true); // 全屏
    }
}
