/*
 * Lists nearby Wi-Fi networks and switches both the device and the phone to the one tapped. A row
 * tap opens a password dialog. Its confirm button runs DialogSureListener, and then
 * WifiSwitchSubscriber sends the settings to the device and, if they are accepted, calls
 * connectWifiWithRetry. That method connects the phone, checks 4 s later, and retries. Success, or
 * running out of attempts, opens BindDeviceActivity. lanDevice and passwordDialog are
 * package-private for those helpers. retryCount and connectDisposable tie the retry chain to the
 * dialog's cancel button and to onDestroy.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.SchedulerUtils;
import com.zaldefen.ulifeplus.util.WifiConnector;
import com.zaldefen.ulifeplus.util.WifiHelper;
import com.zaldefen.ulifeplus.util.wifi.WifiScanner;
import com.zaldefen.ulifeplus.views.DialogFactory;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SetWifisActivity extends BaseActivity<SetWifiPresenter> implements WifiScanListener {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Written by WifiSwitchSubscriber from AddDeviceInfo before each send.
     */
    LanDevice lanDevice;

    private WifiConnector wifiHelper;
    private WifiManager wifiManager;
    private List<ScanResult> scanResults = new ArrayList<>();
    private SingleItemAdapter wifiAdapter;
    /**
     * Replaced on every row tap. DialogSureListener and the cancel button both dismiss it.
     */
    Dialog passwordDialog;
    /**
     * Attempts made in the current run. It is reset to 0 when the limit is reached, on success, or
     * when the run is cancelled.
     */
    private int retryCount;
    /**
     * Holds only the newest pending check, since each retry overwrites it.
     */
    private Disposable connectDisposable;

    /**
     * A disposed check never reaches its consumer, so no further retry is scheduled and the chain
     * ends.
     */
    private void cancelPendingConnect() {
        if (connectDisposable != null) {
            connectDisposable.dispose();
        }
        retryCount = 0;
    }

    @Override
    protected void onDestroy() {
        cancelPendingConnect();
        super.onDestroy();
    }


    /**
     * A new dialog is built for each tap, titled as input_one, then the SSID between spaces, then
     * input_two.
     */
    private void showPasswordDialog(final String ssid) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_set_wifi, null);
        final EditText passwordField = (EditText) inflate.findViewById(R.id.dialog_input);
        TextView text = inflate.findViewById(R.id.dialog_title);
        passwordDialog = DialogFactory.createDialog(this, inflate);
        text.setText(new StringBuffer()
                .append(getString(R.string.input_one))
                .append(" " + ssid + " ")
                .append(getString(R.string.input_two)));
        passwordDialog.show();
        // The confirm listener gets this ssid and the dialog's own password field.
        inflate.findViewById(R.id.dialog_sure).setOnClickListener(new DialogSureListener(this, ssid, passwordField));
        inflate.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelPendingConnect();
                passwordDialog.dismiss();
            }
        });
    }


    /**
     * Each call makes one connect attempt and checks 4 s later. Calls one to four attempt; a fifth
     * call opens BindDeviceActivity with no confirmed switch, after about 16 s. A success resets
     * retryCount.
     */
    final void connectWifiWithRetry(final String ssid, final String pwd) {
        // retryCount starts at 0 and rises to 4 over four attempts, so the fifth call finds 4 and
        // takes this give-up branch.
        if (retryCount >= 4) {
            closeDialog();
            retryCount = 0;
            startActivityWithFade(BindDeviceActivity.class);
        } else {
            retryCount++;

            // The connect result is fixed before the wait. A false here fails the check even if
            // the phone reports the SSID later.
            final boolean connect = wifiHelper.connect(ssid, pwd, WifiConnector.getScanCipherType(this, ssid));

            new SchedulerUtils();
            // interval(4000, 4000).take(1) emits a single 0 after 4000 ms and then completes.
            connectDisposable = Observable.interval(4000, 4000, TimeUnit.MILLISECONDS).take(1)
                    .compose(SchedulerUtils.ioToMain)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            String connectedSsid = WifiConnector.getCurrentSsid(SetWifisActivity.this);
                            Logger.logAll(new Object[]{"jsmith", "是否成功切换WIFI：" + connectedSsid + " : " + ssid + " : " + ssid.equals(connectedSsid)});
                            // Success needs both a true connect and a matching current SSID.
                            if (connect && ssid.equals(connectedSsid)) {
                                retryCount = 0;
                                closeDialog();
                                startActivityWithFade(BindDeviceActivity.class);
                            } else {
                                // Any failure clears the networks for ssid and recurses. The
                                // recursion ends through the retryCount branch or a cancel.
                                WifiHelper.removeNetworksBySsid(wifiManager, ssid);
                                connectWifiWithRetry(ssid, pwd);
                            }
                        }
                    });
        }
    }


    private void startWifiList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wifiAdapter = new SingleItemAdapter<ScanResult>(SetWifisActivity.this, R.layout.wifi_item, scanResults) {
            @Override
            protected void convert(CommonViewHolder holder, ScanResult item, int position) {

                holder.setText2(R.id.ssid_tv, item.SSID);
                // The icon depends on |level|. For example, -45 gets signal_3 and -60 gets
                // signal_2, while -80 or 0 clears the image.
                if (Math.abs(item.level) > 0 && Math.abs(item.level) < 50) {
                    holder.setImageResource2(R.id.level_img, R.drawable.ic_wifi_signal_3);
                } else if (50 <= Math.abs(item.level) && Math.abs(item.level) < 70) {
                    holder.setImageResource2(R.id.level_img, R.drawable.ic_wifi_signal_2);
                } else {
                    holder.setImageResource2(R.id.level_img, 0);
                }
                // Every row is labelled "2.4G", whatever the network's band.
                holder.setText2(R.id.type_tv, "2.4G");
            }
        };
        wifiAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                ScanResult scanResult = (ScanResult) wifiAdapter.getData().get(position);
                // A tap opens the password dialog for that row's SSID.
                showPasswordDialog(scanResult.SSID);
            }

            @Override
            public void onItemChildClick(View itemView, int childId) {

            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(wifiAdapter);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_configuration);
        mRightText.setText(R.string.string_save);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiHelper = new WifiConnector(wifiManager);
        WifiHelper.getInstance(this);
        new WifiScanner(this);
        startWifiList();
        // Fills the list once, from the scan results the WifiManager already holds.
        presenter.showScanResults(wifiManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_wifis;
    }

    @Override
    public void onWifiScanResults(List<ScanResult> results) {
        wifiAdapter.updateItems(results);
    }

    @OnClick(R.id.right_text)
    public void onViewClicked() {

    }
}
