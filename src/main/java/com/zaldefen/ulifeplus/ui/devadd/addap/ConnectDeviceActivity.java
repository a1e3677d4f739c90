/*
 * Waits for the device whose ID arrives in the launch intent to answer a LAN search, then lets the
 * user go on to Wi-Fi setup. handleIntent stores the ID. initData starts the repeating search
 * right away, or, on API 23 and up without coarse location, only after onRequestPermissionsResult
 * reports a grant. A match is written into the AddDeviceInfo singleton, where SetWifiActivity and
 * WifiSwitchSubscriber later read it, and its ID is shown in mApWifiTv. Clicks on the row or its
 * text open SetWifiActivity only once that text is filled, and onDestroy stops any search still
 * ticking.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.LanScanHelper;
import com.zaldefen.ulifeplus.util.SchedulerUtils;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConnectDeviceActivity extends BaseActivity {

    @BindView(R.id.ap_wifi_tv)
    TextView mApWifiTv;
    @BindView(R.id.ap_wifi_layout)
    RelativeLayout mApWifiLayout;

    /**
     * Holds the interval subscription. Once disposed, by a match or by onDestroy, it stays
     * disposed, and RxJava disposes anything added to it afterwards right away.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Compared with each found device's szDevID. If it is null, String.equals never matches, so
     * the search repeats until the screen closes.
     */
    private String deviceId;
    /**
     * Set by the interval's tick and cleared at the end of the search block, which need not run on
     * the same thread, hence volatile.
     */
    private volatile boolean scanning;

    /**
     * Launches ConnectDeviceActivity. The ID travels under the "deviceId" extra
     * that handleIntent reads.
     */
    public static void startConnectDevice(Context context, String deviceId) {
        Intent intent = new Intent(context, ConnectDeviceActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }


    /**
     * Every second, starts a LAN search of up to 2000 ms unless one is still running. The first
     * match disposes the shared composite, which stops further ticks.
     */
    private void startLanScan() {
        Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // A search may take up to 2000 ms, longer than the 1 s tick. Ticks that arrive
                // while one is running are dropped rather than queued, so searches never overlap.
                if (scanning) {
                    return;
                }
                scanning = true;
                Observable.create((ObservableOnSubscribe<List<LanDevice>>) emitter -> {
                    // The multicast lock is held only for the span of one search and is released
                    // right after it returns.
                    LanScanHelper.acquireMulticastLock(ConnectDeviceActivity.this);
                    List<LanDevice> searchLanDevices = LanConnection.searchLanDevice(DevType.ALL, 2000);
                    Logger.log("scan_lan", searchLanDevices + "");
                    // A null or empty result emits nothing, so the flag resets and the next free
                    // tick searches again.
                    if (searchLanDevices != null && searchLanDevices.size() > 0) {
                        for (LanDevice lanDevice : searchLanDevices) {
                            if (lanDevice.szDevID != null && lanDevice.szDevID.equals(deviceId)) {
                                // These singleton fields are the hand-off to later screens:
                                // SetWifiActivity and WifiSwitchSubscriber take the target device
                                // from mLanDevice.
                                AddDeviceInfo.getInfo().mLanDevice = lanDevice;
                                AddDeviceInfo.getInfo().devUid = lanDevice.szDevID;
                                // Emits the whole found list. The consumer reads the matched
                                // device from AddDeviceInfo rather than from this list.
                                emitter.onNext(searchLanDevices);
                            }
                        }
                    }
                    LanScanHelper.releaseMulticastLock();
                    scanning = false;
                })
                        .compose(SchedulerUtils.ioToMain)
                        .subscribe(new Consumer<List<LanDevice>>() {
                            @Override
                            public void accept(List<LanDevice> devices) {
                                disposables.dispose();
                                // Shows the ID of the matched device. A non-empty text is what
                                // lets onViewClicked move on.
                                mApWifiTv.setText(AddDeviceInfo.getInfo().mLanDevice.szDevID);
                                for (LanDevice device : devices) {
                                }
                            }
                        });
            }
        });
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Stops the search when the screen goes without a match.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra leaves deviceId null, and then no device can match.
        deviceId = intent.getStringExtra("deviceId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.string_fast_set));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断当前系统的SDK版本是否不低于23
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 0 is the one onRequestPermissionsResult checks before starting the
                // search.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            } else {
                startLanScan();
            }
        } else {
            startLanScan();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_device;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // A denial, or an empty result from a cancelled request, starts no search, so the
            // screen never gets a device.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLanScan();
            }
        }
    }

    @OnClick({R.id.ap_wifi_layout,R.id.ap_wifi_tv,})
    public void onViewClicked(View view) {
        // The row and its text view share one case, so tapping either does the same thing.
        switch (view.getId()) {
            case R.id.ap_wifi_layout:
            case R.id.ap_wifi_tv:
                if(!TextUtils.isEmpty(mApWifiTv.getText())){
                    SetWifiActivity.startSetWifi(this);
                }
                break;
        }
    }
}
