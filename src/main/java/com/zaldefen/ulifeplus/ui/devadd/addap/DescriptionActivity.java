/*
 * Instruction screen that starts the AP flow. On start it asks for coarse location and Wi-Fi state
 * permissions through PermissionUtils. Next opens ConnectDeviceActivity with the devUid held in
 * AddDeviceInfo as the ID to search for.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.PermissionUtils;
import com.livezon.anygate.R;

public class DescriptionActivity extends BaseActivity {


    @BindView(R.id.next_btn)
    Button mNextBtn;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.string_fast_set));
        PermissionUtils.checkCoarseLocationPermission(this);
        PermissionUtils.checkWifiStatePermission(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_description;
    }

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        // devUid has to be set before this point. If it is null, the search on the next screen can
        // never match.
        ConnectDeviceActivity.startConnectDevice(this, AddDeviceInfo.getInfo().devUid);
    }
}
