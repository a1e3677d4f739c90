/*
 * Shows a device's plans as rows, with a detail area and two buttons that act on the plan held in
 * selected. The presenter loads the catalogue and calls showPackageList or showPackageError.
 * showPackageList preselects the first plan, and tapping a row selects that one instead.
 * Highlighting matches each row's text against the described plan, so two plans with the same data
 * and service life light up together.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.List;

/**
 * The plan catalogue of one device: lists the plans on sale; choosing one shows it, then "Purchase" goes to
 * payment for one unit of it and "Free trial" asks for the plan's free trial.
 */
public class CloudPackageActivity extends BaseActivity<CloudPackagePresenter> implements PackageView {
    private LinearLayout llPackageList;
    private TextView tvPackageInfo;
    private Button btnBuy;
    private Button btnFreeTrial;
    /**
     * Null until a plan is shown; both buttons read it at tap time.
     */
    private PackageInfo selected;

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, CloudPackageActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_package;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.cloud_recording_package);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llPackageList = findViewById(R.id.ll_package_list);
        tvPackageInfo = findViewById(R.id.tv_package_info);
        btnBuy = findViewById(R.id.btn_buy);
        btnFreeTrial = findViewById(R.id.btn_free_trial);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.start(CloudPackageActivity.this, presenter.deviceId, selected, 1, 1);
            }
        });
        btnFreeTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same device and plan, passed through the overload that takes a boolean for the
                // trial.
                PayActivity.start(CloudPackageActivity.this, presenter.deviceId, selected, true);
            }
        });
        presenter.loadPackages();
    }

    @Override
    public void showLoading(boolean isFirstShowLoading) {
        // The flag is ignored; a loading dialog is shown every time.
        showLoadingDialog();
    }

    @Override
    public void showPackageList(List<PackageInfo> packageList) {
        llPackageList.removeAllViews();
        for (final PackageInfo info : packageList) {
            // The row layout's root must be a TextView or the cast fails. attachToRoot is false,
            // so the row gets the list's layout params and is added explicitly below.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_cloud_package, llPackageList, false);
            row.setText(describe(info));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPackageInfo(false, info);
                }
            });
            llPackageList.addView(row);
        }
        // CloudPackagePresenter only calls this with a non-empty list, so get(0) exists and
        // becomes the default choice.
        showPackageInfo(false, packageList.get(0));
    }

    @Override
    public void showPackageError() {
        // Disabling both buttons keeps a previously selected plan from being bought or trialled
        // after a failed load.
        tvPackageInfo.setText(R.string.no_cloud_package);
        btnBuy.setEnabled(false);
        btnFreeTrial.setEnabled(false);
    }

    @Override
    public void showPackageInfo(boolean isFullWindow, PackageInfo packageInfo) {
        selected = packageInfo;
        for (int i = 0; i < llPackageList.getChildCount(); i++) {
            View row = llPackageList.getChildAt(i);
            row.setSelected(((TextView) row).getText().toString().equals(describe(packageInfo)));
        }
        // The price is appended after the unit cost label exactly as getPrice returns it, with no
        // formatting.
        tvPackageInfo.setText(describe(packageInfo) + "\n" + getString(R.string.unit_cost) + packageInfo.getPrice());
        btnBuy.setEnabled(true);
        btnFreeTrial.setEnabled(true);
    }

    private String describe(PackageInfo info) {
        // The same text serves as row label, detail heading and highlight match key.
        return getString(R.string.cloud_package_desc, info.getDataLife(), info.getServiceLife());
    }
}
