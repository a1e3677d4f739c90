/*
 * Screen that only shows the add-sensor layout; its intent handling and data setup do nothing.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.livezon.anygate.R;

public class AddSensorActivity extends BaseActivity<AddSensorPresenter> {

    /**
     * Launches the screen with the device id under EXTRA_DEVICE_ID, although handleIntent here
     * ignores that extra.
     */
    public static void start(Context context, String deviceId) {
        Intent starter = new Intent(context, AddSensorActivity.class);
        starter.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sensor_goscomm;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
