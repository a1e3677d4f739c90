/*
 * Shows a device's cloud-storage packages as a list of inflated rows and offers a renew button. On
 * first creation, and again on each new intent, it shows a loading dialog and calls
 * CloudModule.sendHubRequest with the presenter's deviceId. The presenter answers through
 * showSetMenuList or showSetMenuError. Rows whose status is "0" are skipped, and every other row
 * is filled by bindCloudInfo. The error answer and the renew button both open CloudPackageActivity
 * for the same device; only the error path also closes this screen.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.livezon.anygate.R;

import java.util.Calendar;
import java.util.List;

public class PackageOrderActivity extends BaseActivity<PackageOrderPresenter> implements CloudSetMenuView {
    @BindView(R.id.btn_renew)
    Button mBtnRenew;
    @BindView(R.id.ll_cloud_info)
    LinearLayout llCloudInfo;

    /**
     * Only the device id goes into the intent, under the key "EXTRA_DEVICE_ID".
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, PackageOrderActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a running instance receives a new intent, the list is requested again in the same
        // way initData does on first creation. PayActivity.showPaySuccess starts this activity
        // after a payment.
        showLoadingDialog();
        CloudModule.getInstance().sendHubRequest(presenter.deviceId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadingDialog();
        CloudModule.getInstance().sendHubRequest(presenter.deviceId);
        setTitleResId(R.string.package_order);
    }

    /**
     * A null info leaves the row's views as inflated. A null status returns once the package type
     * is set, so the status, validity and day views keep their layout text. Status "0", "1" and
     * "2" map to the out-of-date, in-use and not-in-use strings. Any other code leaves statusStr
     * null, and the status view is then left unchanged.
     */
    public void bindCloudInfo(CloudSetMenuInfo info, View convertView) {
        if (info == null) {
            return;
        }
        TextView tvPackageType = convertView.findViewById(R.id.tv_package_type);
        TextView tvPackageStatus = convertView.findViewById(R.id.tv_package_status);
        TextView tvValidity = convertView.findViewById(R.id.tv_validity);
        TextView tvDay = convertView.findViewById(R.id.tv_day);
        int dataLife = info.getDateLife();
        // Example: a dateLife of 7 gives "7" followed by the day string and then the cloud_storage
        // string.
        tvPackageType.setText(dataLife + getResources().getString(R.string.day) + getResources().getString(R.string.cloud_storage));
        String status = info.getStatus();
        if (status == null) {
            return;
        }
        int color = 0;
        String statusStr = null;
        switch (status) {
            case "0":
                statusStr = getString(R.string.out_of_date);
                color = getResources().getColor(R.color.colorAccent);
                break;
            case "1":
                statusStr = getString(R.string.in_use);
                color = getResources().getColor(R.color.colorAccent);
                break;
            case "2":
                statusStr = getString(R.string.not_in_use);
                color = getResources().getColor(R.color.colorAccent);
                break;
        }
        if (!TextUtils.isEmpty(statusStr)) {
            tvPackageStatus.setText(statusStr);
            tvPackageStatus.setTextColor(color);
        }

        String startTime = info.getStartTime();
        String endTime = info.getPreinvalidTime();
        try {
            // Both times are parsed as seconds since the epoch and multiplied by 1000 for
            // Calendar's milliseconds. One is added to the month because Calendar months start at
            // zero. Example: 86400 in a UTC time zone gives "1970/1/2".
            long start = Long.parseLong(startTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(start * 1000);
            String startStr = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);

            long end = Long.parseLong(endTime);
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(end*1000);
            String endStr = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);

            tvValidity.setText(startStr + " - " + endStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDay.setText(dataLife + getString(R.string.day));
    }

    @Override
    public void showSetMenuList(List<CloudSetMenuInfo> data) {
        // Old rows are cleared first, so a repeated response replaces the list instead of
        // appending to it.
        llCloudInfo.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            CloudSetMenuInfo item = data.get(i);
            if ("0".equals(item.getStatus())) {
                continue;
            }
            View view = getLayoutInflater().inflate(R.layout.cloudstore_info, null);
            bindCloudInfo(item, view);
            llCloudInfo.addView(view);
        }
    }

    @Override
    public void showSetMenuError() {
        // Finishing here takes this screen off the back stack, so going back from the package
        // screen does not return to an empty list.
        CloudPackageActivity.start(this, presenter.deviceId);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_order;
    }

    @OnClick({R.id.btn_renew})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_renew:
                // Renewing does not finish this activity, so it stays underneath the package
                // screen.
                CloudPackageActivity.start(this, presenter.deviceId);
                break;
        }
    }
}
