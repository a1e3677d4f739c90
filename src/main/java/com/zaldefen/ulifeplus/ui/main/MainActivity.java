/*
 * Main device-list screen: it shows devices in a swipe-to-refresh list with a slide-out drawer
 * menu and hands data work to the presenter. A refresh shows the spinner and calls
 * presenter.reconnectDevices, and it starts on entry, on a swipe, from the drawer, every five
 * minutes and after certain new intents. The presenter answers through showDeviceList or
 * showEmptyState, which stop the spinner. A second runnable calls presenter.queryDeviceStates six
 * times at ten-second steps. Row taps open a player chosen by deviceType, and menu clicks open
 * other screens or change the isShow preference behind the experience shortcut.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.device.CloudDeviceAdapter;
import com.zaldefen.ulifeplus.adapter.device.DeviceListAdapter;
import com.zaldefen.ulifeplus.adapter.device.NvrListAdapter;
import com.zaldefen.ulifeplus.adapter.device.VrListAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.GoogleServiceUtils;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscription.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivity;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivity;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.modifypsw.ModifyPswActivity;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivity;
import com.zaldefen.ulifeplus.ui.update.UpdateActivity;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.SlideMenu;
import com.livezon.anygate.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主界面（设备列表）
 */

public class MainActivity extends BaseActivity<MainPresenter> implements
    MainView, SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.recycler_view)
  GosSwipeMenuRecyclerView mRecyclerView;
  @BindView(R.id.refresh_view)
  SwipeRefreshLayout mRefreshView;
  @BindView(R.id.back_img)
  ImageView mBackImg;
  @BindView(R.id.left_text)
  TextView mLeftText;
  @BindView(R.id.text_title)
  TextView mTextTitle;
  @BindView(R.id.right_img)
  ImageView mRightImg;
  @BindView(R.id.tool_bar)
  Toolbar mToolBar;
  @BindView(R.id.dl_maim)
  SlideMenu mDlMaim;
  @BindView(R.id.view_version_tag)
  View mViewVerTag;

  @BindView(R.id.tv_refresh_tag)
  TextView mTvRefreshTag;

  @BindView(R.id.experience_btn)
  RelativeLayout mExperienceBtn;
  @BindView(R.id.clean_img)
  ImageView mCleanImg;
  @BindView(R.id.tv_modify_psw)
  TextView mTvModifyPsw;
  @BindView(R.id.tv_msg_center)
  TextView mTvMsgCenter;
  @BindView(R.id.tv_user_tag)
  TextView mTvUserTag;
  @BindView(R.id.tv_zhu_xiao)
  TextView mTvZhuXiao;

  /**
   * Replaced in initData by the sorted list from DeviceManager.
   */
  List<Device> devices = new ArrayList<Device>();
  /**
   * Built in setupAdapter; refreshList and refreshCapabilityView check it for null, so calls
   * before that do nothing.
   */
  BaseRecyclerAdapter adapter = null;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void initData(@Nullable Bundle savedInstanceState) {
    mBackImg.setImageResource(R.drawable.ic_main_title_user_tag);
    mBackImg.setVisibility(View.VISIBLE);
    mRightImg.setVisibility(View.GONE);
    mTextTitle.setText(R.string.dev_list);
    mTextTitle.setTextColor(getResources().getColor(R.color.white));

    // Binds the recycler view and the refresh listener, so it must run before onRefresh and before
    // any presenter callback touches adapter.
    setupAdapter();
    //从设备管理类获取设备列表并排序
    devices = DeviceManager.getInstance().getDevices();
    // Collections.sort orders the list in place by Device's own compareTo.
    Collections.sort(devices);

    UserInfo userInfo = UlifeplusApp.instance.userInfo;
    if (userInfo != null) {
      mTvUserTag.setText(userInfo.userName);
    }
    //首次进来主动刷新设备列表
    mRefreshView.setRefreshing(true);
    // Calling onRefresh directly does not show the spinner, so it is switched on by hand;
    // showDeviceList or showEmptyState turns it off again.
    onRefresh();

    presenter.installPendingUpdate();
    // isShow defaults to true, so the experience shortcut shows until the clean image is tapped;
    // confirming logout sets it back to true.
    if (PreferenceUtils.getBoolean("isShow", true)) {
      mExperienceBtn.setVisibility(View.VISIBLE);
    } else {
      mExperienceBtn.setVisibility(View.GONE);
    }

    // Google sign-in is tried only for overseas users who have no FCM token yet and pass the Play
    // services check; its result comes back through onActivityResult.
    if (AppUtils.isOverseasUser() && !GoogleServiceUtils.isFcmTokenAvailable()) {
      if (GoogleServiceUtils.checkGooglePlayServices(this)) {
        GoogleServiceUtils.signInWithGoogle(this);
      }
    }

    // The returned token is unused; what matters is whether the call throws, and a failure shows a
    // toast to overseas users only.
    try {
      FirebaseInstanceId.getInstance().getToken();
    } catch (Exception e) {
      if (AppUtils.isOverseasUser()) {
        showToast(getString(R.string.not_include_google));
      }
    }

    // 如果不满足接入云相关模块，则隐藏掉云服务订阅相关布局
    if (!UlifeplusApp.instance.accessCloudModule) {
      findViewById(R.id.tv_cloud_service_subscription).setVisibility(View.GONE);
      findViewById(R.id.view_cloud_service_subscription).setVisibility(View.GONE);
    }
    // 每5分钟自动刷新一次设备列表
    mainHandler.postDelayed(refreshRunnable, refreshIntervalMs);
    // 启动10秒后开始轮询
    mainHandler.postDelayed(runnable, 10000L);
  }
  // 刷新间隔5分钟（ms）
  int refreshIntervalMs = 5 * 60 * 1000;
  // 轮询计数（最多6次）
  int pollCount = 0;

  // 每5分钟自动刷新一次设备列表
  Runnable refreshRunnable = new Runnable() {
    @Override
    public void run() {
      // Stops the chain if a run is still queued after destruction; onDestroy also removes both
      // runnables.
      if (isDestroyed()) return;
      mRefreshView.setRefreshing(true);
      onRefresh();
      // Each run schedules the next, so the list refreshes every 300000 ms (5 × 60 × 1000) for as
      // long as the activity lives.
      mainHandler.postDelayed(this, refreshIntervalMs);
    }
  };

  // 每10秒注册一次网络监听，最多6次
  Runnable runnable = new Runnable() {
    @Override
    public void run() {
      if (isDestroyed()) return;
      // pollCount is never reset, so queryDeviceStates runs at most 6 times per instance, at
      // about 10 s, 20 s … 60 s after initData. The run at 70 s does nothing and ends the chain.
      if (pollCount < 6) {
        pollCount++;
        presenter.queryDeviceStates();
        // 继续安排下一轮
        mainHandler.postDelayed(this, 10000L);
      }
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mDlMaim != null) {
      mDlMaim.removeListener();
    }
    // Removes both queued runnables so neither the timed refresh nor the polling fires after
    // destruction.
    mainHandler.removeCallbacks(refreshRunnable);
    mainHandler.removeCallbacks(runnable);
  }

  @Override
  public void showEmptyState(boolean cloudReadyStatusChange) {
    // Stops the spinner and redraws the current data; the refresh tag follows the caller's flag
    // rather than the list size.
    mRefreshView.setRefreshing(false);
    adapter.notifyDataSetChanged();
    setRefreshTagVisible(cloudReadyStatusChange);
  }

  @Override
  public void showDeviceList(List<Device> list) {
    mRefreshView.setRefreshing(false);
    adapter.setData(list);
    // The refresh tag shows only when the new list is empty.
    setRefreshTagVisible(list.isEmpty());
  }

  /**
   * Builds a CloudDeviceAdapter whose button taps act on the device at that position in the main
   * adapter's data, so positions must index that list. Each tap first updates the device's
   * frequency of use, then the button id picks the screen.
   */
  protected CloudDeviceAdapter createItemChildListener() {
    CloudDeviceAdapter adapters = new CloudDeviceAdapter();
    adapters.setListener(new CloudDeviceAdapter.OnItemButtonClickListener() {
      @Override
      public void onButtonClick(View view, int pos) {
        Device device = (Device) adapter.getData().get(pos);
        device.refreshFrequencyOfUse();
        switch (view.getId()) {
          case R.id.iv_play_start:
            PlayActivity.start(MainActivity.this, device.deviceUid);
            break;
          case R.id.iv_center_msg:
            MessageCenterActivity.start(MainActivity.this, device.deviceUid);
            break;
          case R.id.iv_dev_setting:
            DevSettingActivity.launch(MainActivity.this, device.deviceUid);
            break;
          case R.id.iv_backplay_cloud:
            CloudPlayActivity.start(MainActivity.this, device.deviceUid, 0, 2, 0, false, true,
                -1L);
            break;
          case R.id.iv_backplay_tf:
            if (device.isSupportTF) {
              // isSupportTF takes precedence, and this call's last argument is the current time in
              // seconds (milliseconds divided by 1000). The older date screen opens only when
              // isSupportOldTF is true instead; with neither flag the tap does nothing beyond the
              // usage update.
              CloudPlayActivity.start(MainActivity.this, device.deviceUid, 0, 2, 1, false, true,
                  System.currentTimeMillis() / 1000);
            } else if (device.isSupportOldTF) {
              BackPlayDatesActivity.start(MainActivity.this, device.deviceUid);
            }
            break;
        }
      }
    });
    return adapters;
  }

  @Override
  public void updateDeviceList(List<Device> deviceList) {
    adapter.setData(deviceList);
  }

  protected void setupAdapter() {
    // One adapter renders all rows through the three item delegates; the adapter and delegates
    // decide which one handles a row.
    adapter = new BaseRecyclerAdapter<Device>(this, devices);
    adapter.addItemViewDelegate(new DeviceListAdapter());
    adapter.addItemViewDelegate(new VrListAdapter());
    adapter.addItemViewDelegate(new NvrListAdapter());
    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        Device device = (Device) adapter.getData().get(position);
        // deviceType picks the screen: 1 opens PlayActivity, 4 and 3 open VrPlayActivity with 0
        // and 1 respectively, and 2 opens NvrFourActivity; any other type does nothing.
        switch (device.deviceType) {
          case 1:
            PlayActivity.start(MainActivity.this, device.deviceUid);
            break;
          case 4:
            VrPlayActivity.start(MainActivity.this, device.deviceUid, device.deviceName, 0,
                device.isPlatDevOnline());
            break;
          case 3:
            VrPlayActivity.start(MainActivity.this, device.deviceUid, device.deviceName, 1,
                device.isPlatDevOnline());
            break;
          case 2:
            NvrFourActivity.launch(MainActivity.this, device.deviceUid, device.deviceName,
                device.isPlatDevOnline());
        }
      }

      @Override
      public void onItemChildClick(View view, int position) {
        // Only the settings button reacts; taps on other child views are ignored.
        if (view.getId() == R.id.ibtn_setting) {
          Device device = (Device) adapter.getData().get(position);
          DevSettingActivity.launch(MainActivity.this, device.deviceUid);
        }
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
      }
    });

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(adapter);
    // The swipe gesture calls onRefresh on this activity.
    mRefreshView.setOnRefreshListener(this);
  }

  public void openAddDevice() {
    startActivityWithFade(AddWaySelectActivityCM.class);
  }

  @Override
  public void showModifyResult(int result) {

  }

  public void hideLoading() {
    closeDialog();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only overseas users can have started Google sign-in in initData, so only they forward
    // results to GoogleServiceUtils.
    if (AppUtils.isOverseasUser()) {
      GoogleServiceUtils.handleSignInResult(this, requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    // An open drawer is closed first. Otherwise the activity exits only when exitOnDoubleBack
    // returns true, and a false result consumes the back press.
    if (mDlMaim.isDrawerOpen(Gravity.START)) {
      mDlMaim.closeDrawer(Gravity.START, true);
    } else {

      if (presenter.exitOnDoubleBack()) {
        super.onBackPressed();
      }
    }
  }

  @Override
  public void onRefresh() {
    // Starts the reconnect; the spinner stays on until the presenter calls showDeviceList or
    // showEmptyState.
    presenter.reconnectDevices();
    setRefreshTagVisible(false);
  }

  @Override
  protected void onResume() {
    // Reset on every return to this screen, before super.onResume runs.
    AddDeviceInfo.isAddByAp = false;
    super.onResume();
    // Redraws the list so capability changes made on other screens show up.
    refreshCapabilityView();
  }

  @Override
  public void refreshList() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void refreshCapabilityView() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void setUpdateAvailable(boolean allowed) {
    // INVISIBLE keeps the tag's space in the layout, so nothing shifts when it toggles.
    mViewVerTag.setVisibility(allowed ? View.VISIBLE : View.INVISIBLE);
  }

  public void setRefreshTagVisible(boolean allowed) {
    mTvRefreshTag.setVisibility(allowed ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The default of -1 means no refresh; only the values 1001 and 1002 start one, after a 500 ms
    // delay.
    int intExtra = intent.getIntExtra("EXTRA_NEW_INTENT_TYPE", -1);
    if (1001 == intExtra || 1002 == intExtra) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          mRefreshView.setRefreshing(true);
          onRefresh();
        }
      }, 500);
    }
  }

  @OnClick({
          R.id.tv_experience_center,
          R.id.clean_img,
          R.id.tv_modify_psw,
          R.id.tv_about,
          R.id.rl_check_update,
          R.id.tv_faq,
          R.id.tv_msg_center,
          R.id.tv_feedback,
          R.id.tv_my_camera,
          R.id.btn_add_dev,
          R.id.experience_btn,
          R.id.tv_zhu_xiao,
          R.id.back_img,
          R.id.tv_cloud_service_subscription})
  public void onClick(View view) {
    // Cases that set target are started together at the end; the others act directly and leave it
    // null.
    Class<? extends Activity> target = null;
    switch (view.getId()) {
      case R.id.tv_experience_center:
      case R.id.experience_btn:
        // Goes through start, so the ExperienceActivityCM subclass is what opens.
        ExperienceActivity.start(this);
        break;
      case R.id.clean_img:
        PreferenceUtils.putBoolean("isShow", false);
        mExperienceBtn.setVisibility(View.GONE);
        break;
      case R.id.tv_modify_psw:
        target = ModifyPswActivity.class;
        break;
      case R.id.tv_about:
        target = AboutActivityCM.class;
        break;
      case R.id.rl_check_update:
        // The update screen opens only when the new version code is greater than the installed one
        // and an MD5 value is present. Example: installed 20 and new 21 with an MD5 opens
        // UpdateActivity; new 20, or an empty MD5, shows the no-update toast.
        if (UpdateInfo.getInstance().getNewVersionCode() > AppUtils.getAppVersionCode(this)
            && !TextUtils.isEmpty(UpdateInfo.getInstance().getMd5())) {
          UpdateActivity.start(this, UpdateInfo.getInstance());
        } else {
          showToast(getString(R.string.have_no_update_tip));
        }
        break;
      case R.id.tv_cloud_service_subscription:// 云订阅
        target = CloudStatusListActivityCM.class;
        break;
      case R.id.tv_my_camera:
        mDlMaim.closeDrawers();
        // Skipping while a refresh is running avoids a second reconnectDevices call on top of the
        // first.
        if (!mRefreshView.isRefreshing()) {
          mRefreshView.setRefreshing(true);
          onRefresh();
        }
        break;
      case R.id.tv_msg_center:
        target = MessageCenterActivityCM.class;
        break;
      case R.id.tv_feedback:
        target = FeedbackActivity.class;
        break;
      case R.id.btn_add_dev:
        openAddDevice();
        break;
      case R.id.tv_zhu_xiao:
    	  // When is_voxx is true, the tap does nothing.
    	  if (!getResources().getBoolean(R.bool.is_voxx)) {
    		  new AlertDialog.Builder(this)
          .setTitle(R.string.notice)
          .setMessage(R.string.logout_confirm)
          .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  // Restores the experience shortcut for the next login before the presenter
                  // exits.
                  PreferenceUtils.putBoolean("isShow", true);
                  presenter.exitApp();
              }
          })
          .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
              }
          })
          .show();
    	  }
    	  break;
      case R.id.back_img:
        mDlMaim.openDrawer(Gravity.START);
        break;
      default:
        // Of the bound ids only tv_faq has no case of its own, so it lands here and opens the FAQ
        // page.
        WebPageActivity.start(this, getString(R.string.faq), getString(R.string.faq_url),"");
        break;
    }

    if (target != null) {
      startActivityWithFade(target);
    }
  }
}
