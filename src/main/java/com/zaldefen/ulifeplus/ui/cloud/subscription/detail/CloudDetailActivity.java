/*
 * Shows one device's cloud storage plan: a playback tile with the device's last captured image, an
 * action tile whose label and icon follow the plan status, and a list of purchase records.
 * handleIntent passes the launching Intent to the presenter, and the view then reads the
 * presenter's parsed fields (title, deviceId, cloudServiceInfo, isMultiSplit, subDevices,
 * needRefresh) directly. initData sets up the tiles from the status and asks the presenter for the
 * plan list, which comes back through showCloudSetMenus. A click starts playback, opens the
 * purchase screen or opens the transfer dialog. onStart fetches the plan again once the presenter
 * has flagged a successful order or free plan.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.livezon.anygate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示当前设备云服务套餐状态及购买记录
 * 未开通则显示购买，已开通则显示续费，已被移除的设备显示转移云服务
 */
public class CloudDetailActivity extends BaseActivity<CloudDetailPresenter> implements CloudDetailView {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_play_cloud_record)
    ImageView mIvPlayCloudRecord;
    @BindView(R.id.view_shadow)
    View mViewShadow;
    @BindView(R.id.tv_play_cloud_record)
    TextView mTvPlayCloudRecord;
    @BindView(R.id.ll_play_cloud_record)
    LinearLayout mLlPlayCloudRecord;
    @BindView(R.id.iv_handle_cloud_service)
    ImageView mIvHandleCloudService;
    @BindView(R.id.tv_handle_cloud_service)
    TextView mTvHandleCloudService;
    @BindView(R.id.ll_handle_cloud_service)
    LinearLayout mLlHandleCloudService;
    @BindView(R.id.tv_purchase_record)
    TextView mTvPurchaseRecord;
    @BindView(R.id.recycler_view_purchase_record)
    RecyclerView mRecyclerViewPurchaseRecord;
    @BindView(R.id.ll_purchase_record)
    LinearLayout mLlPurchaseRecord;

    /**
     * Created on the first non-empty record list; later lists reuse it instead of setting up the
     * RecyclerView again.
     */
    protected BaseRecyclerAdapter purchaseRecordAdapter;

    /**
     * Launches the CM subclass rather than this class, with request code 100. The list must hold
     * an entry whose device id equals cloudDeviceId, because parseIntent takes cloudServiceInfo
     * from that entry and reads its name at once.
     */
    public static void start(Activity activity, String cloudDeviceId, ArrayList<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {
        Intent intent = new Intent(activity, CloudDetailActivityCM.class);
        intent.putExtra("EXTRA_CLOUD_DEVICE_ID", cloudDeviceId);
        intent.putParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST", deviceCloudServiceInfoList);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void handleIntent(Intent intent) {
        presenter.parseIntent(intent);
        // Sets RESULT_OK up front so the caller gets it even if the user just goes back; later
        // presenter results can replace it with 1 or 2.
        setResult(Activity.RESULT_OK);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(presenter.title);
        mTvPlayCloudRecord.setText(R.string.string_playback);
        // The icon is the capture file for this user and device; if the file is missing, Glide
        // shows the error drawable instead.
        String iconPath = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, presenter.deviceId);
        File fileIcon = new File(iconPath);
        // The signature is the file's last-modified time, so a newer capture gets a new cache key
        // and is reloaded. A missing file gives an empty signature.
        String sign = "";
        //更新了头像做了标记，重新加载显示
        if (fileIcon.exists()) {
            sign += fileIcon.lastModified();
        }
        // Using the current drawable as the placeholder keeps the tile from going blank while the
        // new image loads.
        Glide.with(UlifeplusApp.instance).load(fileIcon.getAbsolutePath())
                .placeholder(mIvPlayCloudRecord.getDrawable())
                .signature(new StringSignature(sign))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(mIvPlayCloudRecord);

        CloudSetMenuInfo setMenuInfo = presenter.cloudServiceInfo.getCloudSetMenuInfo();
        // With no plan, the playback tile is shaded and made unclickable, and the method returns
        // before registerNetReceiver, so no plan list is fetched in this case.
        if (setMenuInfo == null) {
            //未开通
            mTvHandleCloudService.setText(R.string.purchase);
            mViewShadow.setVisibility(View.VISIBLE);
            mLlPlayCloudRecord.setClickable(false);
            return;
        } else {
            // Status is a numeric string, and a non-numeric value makes parseInt throw here. Any
            // status other than 0, 1 or 7 keeps the layout's default label and icon.
            int state = Integer.parseInt(setMenuInfo.getStatus());
            if (state == 0) {
                //套餐已过期
                mTvHandleCloudService.setText(R.string.renew);
                // An expired plan disables playback just as the no-plan case does, but the action
                // label reads renew.
                mViewShadow.setVisibility(View.VISIBLE);
                mLlPlayCloudRecord.setClickable(false);
            } else if (state == 1) {
                //套餐有效
                mTvHandleCloudService.setText(R.string.renew);
            } else if (state == 7) {
                //设备已被移除，可转移云服务
                mIvHandleCloudService.setImageResource(R.drawable.img_transfer_service);
                // Status 7 leaves the playback tile enabled and turns the action into a transfer.
                mTvHandleCloudService.setText(R.string.transfer_cloud_service);
            }
        }
        //同步一次当前设备云服务套餐
        presenter.registerNetReceiver();
    }

    @Override
    public void showCloudSetMenus(List<CloudSetMenuInfo> cloudSetMenus) {
        // An empty list changes nothing, so the section keeps whatever earlier list it showed.
        if (cloudSetMenus.size() > 0) {
            if (purchaseRecordAdapter == null) {
                mLlPurchaseRecord.setVisibility(View.VISIBLE);
                purchaseRecordAdapter = new BaseRecyclerAdapter(this, cloudSetMenus);
                PurchaseRecordItemDelegate purchaseRecordItemDelegate = new PurchaseRecordItemDelegate();
                purchaseRecordAdapter.addItemViewDelegate(purchaseRecordItemDelegate);
                mRecyclerViewPurchaseRecord.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerViewPurchaseRecord.setAdapter(purchaseRecordAdapter);
            } else {
                // Later calls clear the list that getData returns, refill it and redraw every row.
                purchaseRecordAdapter.getData().clear();
                purchaseRecordAdapter.getData().addAll(cloudSetMenus);
                purchaseRecordAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.back_img, R.id.ll_play_cloud_record, R.id.ll_handle_cloud_service})
    public void onClick(View view) {
        Dialog dialog = null;
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ll_play_cloud_record:
                // These checks keep playback off when there is no plan or the status is "0", even
                // if the tile still receives a click.
                if (presenter.cloudServiceInfo.getCloudSetMenuInfo() == null) break;
                if (TextUtils.equals("0", presenter.cloudServiceInfo.getCloudSetMenuInfo().getStatus())) break;
                // A single-channel device plays deviceId directly with fixed arguments.
                if (!presenter.isMultiSplit) {//不是多通道设备,直接本地设备播放
                    CloudPlayActivity.start(this, presenter.cloudServiceInfo.getDeviceId(),
                            0, 2,
                            0, false, true, -1L);
                } else {//选择通道号,开始播放云端录像
                    // For a removed device the sub-device list is filled only after the
                    // getSubDevListRecord reply, so an early tap reaches this toast.
                    if (presenter.subDevices == null || presenter.subDevices.isEmpty()) {
                        showToast(getString(R.string.no_sub_device_to_choose));
                        break;
                    }
                    dialog = presenter.buildSubDeviceDialog();
                    if (dialog == null) break;
                    dialog.show();
                }
                break;
            case R.id.ll_handle_cloud_service:
                // Any status other than "7", including no plan at all, opens the purchase screen
                // for this device. Only status 7 offers a transfer.
                if (presenter.cloudServiceInfo.getCloudSetMenuInfo() == null || !TextUtils.equals("7", presenter.cloudServiceInfo.getCloudSetMenuInfo().getStatus())) {
                    //购买套餐
                    CloudPackageActivity.start(this, presenter.deviceId);
                } else {
                    //显示转移云服务提示框
                    debug.log.util.core.Logger.log("CloudDetailActivity", "onClick >>> showDialog()");
                    dialog = presenter.buildTransferDialog();
                    // Null means there was no other device to choose from, and the presenter has
                    // already shown a toast.
                    if (dialog == null) break;
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag first means the refresh runs once for each time the flag is set.
        if (presenter.needRefresh) {
            presenter.needRefresh = false;
            // A missing or expired plan switches the tiles to the active look without waiting for
            // the new list. A valid or removed status keeps its current look.
            if (presenter.cloudServiceInfo.getCloudSetMenuInfo() == null ||
                    TextUtils.equals("0", presenter.cloudServiceInfo.getCloudSetMenuInfo().getStatus())) {
                mViewShadow.setVisibility(View.GONE);
                mTvHandleCloudService.setText(R.string.renew);
                mLlPlayCloudRecord.setClickable(true);
            }
            // Fetches the plan list again so the purchase records update.
            presenter.registerNetReceiver();
        }
    }
}
