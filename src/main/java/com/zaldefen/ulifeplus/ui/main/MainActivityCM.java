/*
 * Specialises the main device screen for this build. After the parent's setup, initData hides most
 * drawer entries and their separators. setupAdapter builds the device list from delegates and
 * routes a row tap to a player or NVR screen chosen by the device's deviceType, and a
 * settings-button tap to device settings. Adding a device starts from a QR-scan screen. The two
 * extra fields are filled by MainActivityCM_ViewBinding before initData can use them.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.device.NvrListAdapter;
import com.zaldefen.ulifeplus.adapter.device.VrListAdapter;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.devadd.qrscann.ScanDevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivity;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivity;
import com.livezon.anygate.R;

public class MainActivityCM extends MainActivity {

    /**
     * Filled by MainActivityCM_ViewBinding from the same id; its only use here is being hidden in
     * initData.
     */
    @BindView(R.id.tv_experience_center)
    TextView tv_experience_center;

    @BindView(R.id.view_experience_center)
    View view_experience_center;

    @Override
    public void refreshList() {
        // The parent refresh runs first, then every row is redrawn; the null check covers a call
        // made before setupAdapter has assigned adapter.
        super.refreshList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    protected void initData(Bundle savedInstanceState) {

        // The parent setup runs before the hiding below, so these GONE calls override any
        // visibility the parent gave the same views.
        super.initData(savedInstanceState);

        // findViewById returns null for an id absent from the inflated layout, so each id here
        // must exist or the call throws a NullPointerException.
        findViewById(R.id.view_my_camera).setVisibility(View.GONE);//我的摄像机
        findViewById(R.id.view_msg_center).setVisibility(View.GONE);//消息中心
        findViewById(R.id.view_feedback).setVisibility(View.GONE); //意见反馈
        findViewById(R.id.view_modify_psw).setVisibility(View.GONE); //修改密码
        findViewById(R.id.view_experience_center).setVisibility(View.GONE); //体验版下载
        findViewById(R.id.view_about).setVisibility(View.GONE);//关于我们
        findViewById(R.id.view_check_update).setVisibility(View.GONE); //检查更新
        findViewById(R.id.view_zhu_xiao_top).setVisibility(View.GONE); //注销
        findViewById(R.id.view_zhu_xiao_bottom).setVisibility(View.GONE); //注销
        findViewById(R.id.view_cloud_service_subscription).setVisibility(View.GONE); //云服务
        findViewById(R.id.tv_faq).setVisibility(View.GONE); //faq
        findViewById(R.id.view_faq).setVisibility(View.GONE); //faq
        findViewById(R.id.tv_cloud_service_subscription).setVisibility(View.GONE); //云服务
        tv_experience_center.setVisibility(View.GONE); //体验中心
        view_experience_center.setVisibility(View.GONE); //view体验中心
        // mExperienceBtn is bound with a click listener in MainActivity_ViewBinding; once it is
        // GONE the user can no longer reach that handler.
        mExperienceBtn.setVisibility(View.GONE); //后面的体验版下载

    }
    @Override
    protected void setupAdapter() {
        // Row views come from the three delegates; the click listener below reads rows back
        // through adapter.getData(), so pos is an index into that list.
        adapter = new BaseRecyclerAdapter<Device>(this, devices);
        adapter.addItemViewDelegate(new VrListAdapter());
        adapter.addItemViewDelegate(new NvrListAdapter());
        adapter.addItemViewDelegate(createItemChildListener());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // The cast assumes every item in the adapter's data is a Device.
                Device device = (Device) adapter.getData().get(pos);

                // The deviceType decides the screen. For example, 1 opens PlayActivity by uid, 4
                // opens VrPlayActivity with 0 as the fourth argument, 3 opens it with 1, and 2
                // opens NvrFourActivity. Any other value does nothing.
                int type = device.deviceType;
                if (type == 1) {//ipc
                    PlayActivity.start(MainActivityCM.this, device.deviceUid);
                } else if (type == 4) {//vr球机
                    VrPlayActivity.start(MainActivityCM.this, device.deviceUid, device.deviceName, 0, device.isPlatDevOnline());
                } else if (type == 3 || type == 3) {//vr
                    VrPlayActivity.start(MainActivityCM.this, device.deviceUid, device.deviceName, 1, device.isPlatDevOnline());

                } else if (type == 2) {//nvr
                    NvrFourActivity.launch(MainActivityCM.this, device.deviceUid, device.deviceName, device.isPlatDevOnline());
                }
            }

            @Override
            public void onItemChildClick(View v, int pos) {
                // Only the settings button is handled; taps on other child views of a row are
                // ignored.
                if (v.getId() == R.id.ibtn_setting) {
                    Device device = (Device) adapter.getData().get(pos);
                    DevSettingActivity.launch(MainActivityCM.this, device.deviceUid);
                }
            }
        });
        // A RecyclerView lays out no rows until it has a layout manager, so this is set before the
        // adapter is attached.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is reported to this activity, which inherits the listener from
        // MainActivity.
        mRefreshView.setOnRefreshListener(this);

    }


    // ---------------------------- view handler --------------------------------

    @Override
    public void openAddDevice() {
        // Adding a device starts with the scan screen, opened with the fade transition helper.
        startActivityWithFade(ScanDevInfoActivityCM.class);
    }
}
