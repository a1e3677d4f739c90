/*
 * Guides the user through choosing a Wi-Fi network and finding the device being added on the local
 * network. A scan dialog opens on entry when the activity is started with source 1 and location
 * permission is held, or from a button. startWifiScan polls scan results every 2 seconds and fills
 * the dialog. Tapping a network goes straight to searchLanDevice when the phone is already on that
 * SSID; otherwise connectWifi tries to switch, checking every 4 seconds for up to four attempts.
 * searchLanDevice polls every 4 seconds until a device whose ID matches the shared AddDeviceInfo
 * uid answers, then showUnbindDialog decides the next screen. Three Disposable fields hold these
 * polls so that lifecycle callbacks can stop them.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.util.LanScanHelper;
import com.zaldefen.ulifeplus.util.NetworkUtil;
import com.zaldefen.ulifeplus.util.SchedulerUtils;
import com.zaldefen.ulifeplus.util.WifiConnector;
import com.zaldefen.ulifeplus.util.WifiHelper;
import com.zaldefen.ulifeplus.util.wifi.WifiScanner;
import com.zaldefen.ulifeplus.views.DialogFactory;
import com.livezon.anygate.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddDevActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.heard_tv)
    Button mHeardTv;
    @BindView(R.id.voice_tv)
    TextView mVoiceTv;
    @BindView(R.id.gif_view)
    ImageView mGifView;

    private Dialog wifiDialog;
    private RecyclerView wifiRecyclerView;
    private SingleItemAdapter wifiAdapter;
    private WifiConnector wifiHelper;
    private List<ScanResult> wifiList = new ArrayList<>();
    private ScanResult selectedWifi;
    private WifiManager wifiManager;
    /**
     * Reset to false before each new search, so the match callback opens showUnbindDialog at most
     * once per search.
     */
    private boolean deviceFound;   //是否已找到局域网设备
    private Disposable scanSubscription;
    private Disposable connectSubscription;
    /**
     * Counts scan ticks in the current startWifiScan run. It is reset to 0 at the start and when
     * the scan gives up, which happens after the third empty tick.
     */
    private int scanCount;
    /**
     * Counts connect attempts for the selected network. connectWifi gives up and shows a toast
     * once this reaches 4.
     */
    private int retryCount;
    private int fromSource; //启动来源，为 1 时进入页面即扫描 Wi-Fi
    private Dialog resetDialog;

    /**
     * Always starts the AddDevActivityCM subclass, not this class, and passes from as the "from"
     * extra that handleIntent reads back.
     */
    public static void launch(Context context, int from) {
        Intent intent = new Intent(context, AddDevActivityCM.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra gives 0, so the Wi-Fi scan does not start automatically.
        fromSource = intent.getIntExtra("from", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_device);
        new WifiScanner(this);
        // Plays the drawable as an animated GIF. DiskCacheStrategy.SOURCE keeps the original data
        // in Glide's disk cache.
        GifRequestBuilder<Integer> requestBuilder = Glide
                .with(this)
                .load(Integer.valueOf(R.drawable.vr))
                .asGif();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.into(mGifView);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiHelper = new WifiConnector(wifiManager);
        WifiHelper.getInstance(this);
        // Only source 1 scans on entry. On Android 6.0 and later the coarse location permission is
        // checked first, and if it is missing it is requested with request code 0.
        // onRequestPermissionsResult then starts the scan if the permission is granted.
        if (fromSource == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int locationPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (locationPermission == PackageManager.PERMISSION_GRANTED) {
                    startWifiScan();
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                }
            } else {
                startWifiScan();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev;
    }


    @OnClick({R.id.heard_tv, R.id.voice_tv})
    public void onViewClicked(View view) {
        // The header button scans at once. The voice button first shows the reset instructions,
        // and that dialog's own button starts the scan.
        switch (view.getId()) {
            case R.id.heard_tv:
                startWifiScan();
                break;
            case R.id.voice_tv:
                showResetDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The connect check and the LAN search poll are stopped here. The Wi-Fi scan poll is disposed in onStop.
        super.onBackPressed();
        if (connectSubscription != null)
            connectSubscription.dispose();
        if (searchSubscription != null)
            searchSubscription.dispose();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the Wi-Fi scan poll is disposed when the activity stops. The connect check and the
        // LAN search are left running here.
        if (scanSubscription != null)
            scanSubscription.dispose();
    }

    /**
     * Builds a new adapter over wifiList each time the dialog is created. Each row shows only the
     * network's SSID.
     */
    private void setupWifiList() {
        wifiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wifiAdapter = new SingleItemAdapter<ScanResult>(this, R.layout.item_dlg_dev, wifiList) {
            @Override
            protected void convert(CommonViewHolder holder, ScanResult scanResult, int position) {
                holder.setText2(R.id.ssid_tv, scanResult.SSID);
            }
        };
        wifiAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                showLoadingDialog();
                // The item is read from the adapter rather than from wifiList, because updateItems
                // supplies the scan results the rows are built from.
                selectedWifi = (ScanResult) wifiAdapter.getItems().get(position);
                // If the phone is already on the tapped SSID, connecting is skipped. Otherwise
                // retryCount is cleared so connectWifi gets four fresh attempts. The loading
                // dialog stays up until a later step calls closeDialog.
                if (selectedWifi.SSID.equals(WifiConnector.getCurrentSsid(AddDevActivity.this))) {
                    deviceFound = false;
                    searchLanDevice();
                } else {
                    deviceFound = false;
                    retryCount = 0;
                    connectWifi(selectedWifi);
                }
                wifiDialog.dismiss();
            }

            @Override
            public void onItemChildClick(View view, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        wifiRecyclerView.setAdapter(wifiAdapter);
    }


    // 连接目标Wi-Fi，如果指定次数没连接成功提示连接失败
    @SuppressLint("CheckResult")
    private void connectWifi(final ScanResult scanResult) {
        // Attempts repeat through the timer callback below. Starting from 0, each call raises
        // retryCount to 1, 2, 3 and then 4, with a 4-second check after each. If the fourth check
        // also fails, the fifth call sees 4, closes the loading dialog, resets the count and shows
        // the failure toast.
        if (retryCount >= 4) {
            closeDialog();
            retryCount = 0;
            Toast.makeText(this, getString(R.string.connect_fails), Toast.LENGTH_SHORT).show();

            return;
        }
        retryCount++;
        // The cipher type is looked up from the scan results for this SSID.
        wifiHelper.connect(scanResult.SSID, "", WifiConnector
                .getScanCipherType(this, scanResult.SSID));
        // A single tick after 4 seconds; take(1) then ends the stream, so each attempt checks the
        // current network exactly once.
        Observable<Long> observable = Observable.interval(4000, 4000, TimeUnit.MILLISECONDS)
                .take(1);//只接收一条返回
        new SchedulerUtils();
        connectSubscription = observable.compose(SchedulerUtils.ioToMain)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        String ssid = WifiConnector.getCurrentSsid(AddDevActivity.this);
                        debug.log.util.core.Logger.logAll(new Object[]{"addtag", "是否成功切换WIFI：" + ssid + " : " + scanResult.SSID});
                        // On a match, the LAN search starts. Otherwise connectWifi is called
                        // again, which counts another attempt.
                        if (scanResult.SSID.equals(ssid)) {
                            searchLanDevice();
                        } else {
                            connectWifi(scanResult);
                        }
                    }
                });
    }

    //=====================扫描局域网设备=======================================================
    Disposable searchSubscription;

    private void searchLanDevice() {
        new SchedulerUtils();
        new SchedulerUtils();
        // Searches at once and then every 4 seconds, running the blocking search on the io
        // scheduler with 2000 as its time argument. The map emits true only when a returned
        // device's ID equals the uid in AddDeviceInfo, and it stores that LanDevice for
        // showUnbindDialog and later screens.
        searchSubscription = Observable.interval(0, 4000, TimeUnit.MILLISECONDS)//延时0,每隔4秒发送一条查询消息
                .subscribeOn(Schedulers.io()).map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long aLong) throws Exception {
                        LanScanHelper.acquireMulticastLock(AddDevActivity.this);
                        List<LanDevice> lanDeviceList = LanConnection.searchLanDevice(DevType.ALL, 2000);
                        if (lanDeviceList != null && lanDeviceList.size() > 0) {
                            for (LanDevice lanDevice : lanDeviceList) {
                                if (lanDevice.szDevID != null && lanDevice.szDevID.equals(AddDeviceInfo.getInfo().devUid)) {
                                    AddDeviceInfo.getInfo().mLanDevice = lanDevice;
                                    AddDeviceInfo.getInfo().devUid = lanDevice.szDevID;
                                    return true;
                                }
                            }
                            LanScanHelper.releaseMulticastLock();
                        }
                        return false;
                    }
                }).compose(SchedulerUtils.ioToMain).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // False ticks are ignored, so polling goes on until a match is found or
                        // onBackPressed disposes it. On the first match, the loading dialog closes
                        // and the poll is disposed.
                        if (aBoolean) {
                            closeDialog();
                            if (!deviceFound) {
                                deviceFound = true;
                                showUnbindDialog();
                            }
                            if (null != searchSubscription) {
                                searchSubscription.dispose();
                            }
                        }
                    }
                });
    }


    private void startWifiScan() {
        // Builds a new dialog and adapter on each call. The first tick comes after 2 seconds. Each
        // tick starts a scan and reads the results WifiManager currently holds, filtered by
        // NetworkUtil.
        scanCount = 0;
        View parent = LayoutInflater.from(this).inflate(R.layout.dialog_select_wifi, null);
        wifiRecyclerView = parent.findViewById(R.id.recycler_view);
        setupWifiList();
        wifiDialog = DialogFactory.createDialog(this, parent);


        showLoadingDialog();

        Observable<List<ScanResult>> observable = Observable.interval(2000, 2000, TimeUnit.MILLISECONDS)
                .map(new Function<Long, List<ScanResult>>() {
                    @Override
                    public List<ScanResult> apply(Long aLong) throws Exception {
                        wifiManager.startScan();
                        scanCount++;
                        return NetworkUtil.filterScanResults(wifiManager.getScanResults());
                    }
                });
        new SchedulerUtils();
        scanSubscription = observable.compose(SchedulerUtils.ioToMain).subscribe(new Consumer<List<ScanResult>>() {
            @Override
            public void accept(List<ScanResult> scanResults) {
                // The first non-empty result stops the poll and replaces the loading dialog with
                // the network list.
                if (scanResults.size() > 0) {
                    scanSubscription.dispose();
                    closeDialog();
                    wifiDialog.show();
                    wifiAdapter.updateItems(scanResults);
                }
                // For example, if the ticks at 2, 4 and 6 seconds are all empty, scanCount reaches
                // 3, the poll stops and the failure toast is shown.
                if (scanCount >= 3 && scanResults.size() <= 0) {
                    scanSubscription.dispose();
                    scanCount = 0;
                    closeDialog();
                    Toast.makeText(AddDevActivity.this, getString(R.string.find_fail), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }


    /**
     * Shows the reset-instruction animation. This heard_tv lives in the dialog's own layout, not
     * the activity's; tapping it closes the dialog and starts the Wi-Fi scan.
     */
    private void showResetDialog() {
        View parent = LayoutInflater.from(this).inflate(R.layout.dialog_show_reset, null);
        ImageView gifImg = parent.findViewById(R.id.gif_img);
        GifRequestBuilder<Integer> requestBuilder = Glide
                .with(this)
                .load(Integer.valueOf(R.drawable.voice))
                .asGif();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.into(gifImg);
        resetDialog = DialogFactory.createDialog(this, parent);
        resetDialog.show();
        parent.findViewById(R.id.heard_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDialog.dismiss();
                startWifiScan();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 0 is the request made in initData. If the request was denied or cancelled
            // (empty arrays), nothing happens, and the user can still scan from the button.
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startWifiScan();
                }
            }
        }
    }

    /**
     * This relies on searchLanDevice having stored mLanDevice. It goes to the Wi-Fi setup screen
     * when the device's ybindFlag is nonzero, isUnbind is set, or hard unbind is unsupported.
     * Otherwise it shows a dialog that cannot be cancelled, whose confirm button closes this
     * activity.
     */
    void showUnbindDialog() {
        if (AddDeviceInfo.getInfo().mLanDevice.ybindFlag != 0 || AddDeviceInfo.getInfo().isUnbind || !AddDeviceInfo.getInfo().isSupportHardUnbind) {
            startActivityWithFade(SetWifisActivityCM.class);
        } else {
            Dialog dialog = new Dialog(this, R.style.Dialog_FS);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = View.inflate(this, R.layout.dialog_dev_un_reset, null);
            dialog.setContentView(view);
            View btn = view.findViewById(R.id.btn_confirm);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }
}
