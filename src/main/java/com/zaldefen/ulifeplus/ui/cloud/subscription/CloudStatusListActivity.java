/*
 * Lists each device with its cloud service status and opens the detail screen for a tapped device.
 * initData asks the presenter to load data, and the presenter later calls showDeviceList once with
 * the full list and updateMenuInfo for single-device refreshes. A tap stores its position in
 * presenter.clickedPosition before launching CloudDetailActivity. When the result comes back, that
 * same position decides which row is removed or refreshed, so the tap must happen before the
 * result.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.cloud.subscription.detail.CloudDetailActivity;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cloud service status of each device.
 */
public class CloudStatusListActivity extends BaseActivity<CloudStatusListPresenter> implements CloudStatusView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Stays null until showDeviceList receives a non-empty list. onActivityResult and
     * updateMenuInfo read it.
     */
    protected BaseRecyclerAdapter mAdapter;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mTextTitle.setText(R.string.cloud_service_subscriptions);
        // Starts the presenter's request chain that ends in showDeviceList.
        presenter.registerNetReceiver();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_status_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showDeviceList(final List<DeviceCloudServiceInfo> deviceList){
        // An empty list returns without building an adapter, so the recycler stays empty.
        if(deviceList.isEmpty()) return;
        Logger.log("CloudStatusListActivity","initRecyclerView >>> deviceCloudServiceInfoList=" + deviceList);
        mAdapter = new BaseRecyclerAdapter<>(this, deviceList);
        CloudStatusItemBinder binder = new CloudStatusItemBinder();
        mAdapter.addItemViewDelegate(binder);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Recorded first so onActivityResult knows which row the detail screen was about.
                presenter.clickedPosition = position;
                DeviceCloudServiceInfo deviceCloudServiceInfo = (DeviceCloudServiceInfo) mAdapter.getData().get(position);
                // The detail screen gets the tapped device id along with the whole list.
                CloudDetailActivity.start(CloudStatusListActivity.this,deviceCloudServiceInfo.getDeviceId(), (ArrayList<DeviceCloudServiceInfo>) deviceList);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
            @Override
            public void onItemChildClick(View view, int childViewId) {
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("CloudStatusListActivity","onActivityResult >>> requestCode=" + requestCode + " >>> resultCode=" + resultCode);
        // Only results for request code 100 are handled, and only while a presenter exists.
        if(requestCode == 100 && presenter != null){
            // 1: drop the clicked item; 2: refresh the clicked device's current service
            switch (resultCode) {
                case 1:
                    Logger.log("CloudStatusListActivity","onActivityResult >>> mPresenter.mClickedPosition=" + presenter.clickedPosition);
                    // This removes by index, so clickedPosition must still point at the tapped
                    // row. The adapter is then told about the removal so the rows animate.
                    mAdapter.getData().remove(presenter.clickedPosition);
                    mAdapter.notifyItemRemoved(presenter.clickedPosition);
                    if(data != null){
                        String deviceId = data.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
                        if(!TextUtils.isEmpty(deviceId)){
                            // Sends a push request for the returned device id, and only when the
                            // detail screen supplied a non-empty one.
                            presenter.unsubscribe(deviceId);
                        }
                    }
                    break;
                case 2:
                    // Refreshes the row still at the tapped position by sending a push request for
                    // its device id.
                    String deviceId = ((DeviceCloudServiceInfo)mAdapter.getData().get(presenter.clickedPosition)).getDeviceId();
                    presenter.unsubscribe(deviceId);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;

        }
    }

    @Override
    public void updateMenuInfo(CloudSetMenuInfo cloudSetMenuInfo) {
        // A linear search by device id updates and rebinds only the first match. An id that is not
        // in the list changes nothing.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            DeviceCloudServiceInfo deviceCloudServiceInfo = (DeviceCloudServiceInfo) mAdapter.getData().get(i);
            if(TextUtils.equals(deviceCloudServiceInfo.getDeviceId(), cloudSetMenuInfo.getDeviceId())){
                deviceCloudServiceInfo.setCloudSetMenuInfo(cloudSetMenuInfo);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
