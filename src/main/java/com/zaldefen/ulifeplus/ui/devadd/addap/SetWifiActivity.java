/*
 * Sends the SSID and password typed here to the LAN device stored by ConnectDeviceActivity, then
 * moves the phone to the same network and checks the result. initData builds the list, and the
 * presenter fills it through onWifiScanResults with stored scan results. A row tap copies its SSID
 * into the field. The right-hand text first runs the switch: device settings, a 2000 ms wait, the
 * phone connect, then a check 5 s later. Success opens AddWifiActivityCM. Failure flips
 * wifiSwitched, so the next click, like a title tap, opens AddLanActivityCM.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.SchedulerUtils;
import com.zaldefen.ulifeplus.util.WifiConnector;
import com.zaldefen.ulifeplus.util.WifiManagerWrapper;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM;
import com.livezon.anygate.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SetWifiActivity extends BaseActivity<SetWifiPresenter> implements WifiScanListener {

    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Read again from AddDeviceInfo on each save click.
     */
    private LanDevice lanDevice;

    private WifiConnector wifiHelper;
    private WifiManager wifiManager;
    /**
     * Starting list handed to the adapter. Later data arrives through updateItems.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    private SingleItemAdapter wifiAdapter;
    /**
     * Starts true, so the first click tries the switch. One failed check makes every later click
     * go to manual LAN adding instead.
     */
    private boolean wifiSwitched = true;
    /**
     * Created with the activity, so the delayed connect runs on the main thread. onDestroy clears
     * it.
     */
    private Handler mHandler = new Handler();
    /**
     * Only the latest check is kept, and onDestroy disposes it.
     */
    private Disposable mSwitchDisposable;


    /**
     * Launches SetWifiActivity.
     */
    public static void startSetWifi(Context context) {
        context.startActivity(new Intent(context, SetWifiActivity.class));
    }

    @OnClick(R.id.right_text)
    public void onViewClicked() {
        if (!wifiSwitched) {
            startActivityWithFade(AddLanActivityCM.class);
        } else {
            showLoadingDialog();
            // Depends on the LanDevice stored by the scan in ConnectDeviceActivity. Both values
            // are sent; only the SSID is trimmed.
            lanDevice = AddDeviceInfo.getInfo().mLanDevice;
            lanDevice.getConnection().setDeviceWifi(mEtWifiSsid.getText().toString().trim(), mEtWifiPsw.getText().toString(), 1);
            // The phone-side connect starts 2000 ms after the settings are sent. The fields are
            // read again at that moment, so an edit made within that window changes what the phone
            // joins but not what the device got.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String lanWifi = mEtWifiSsid.getText().toString().trim();

                    boolean connect = wifiHelper.connect(lanWifi, mEtWifiPsw.getText().toString(), WifiConnector.getScanCipherType(SetWifiActivity.this, lanWifi));

                    // intervalRange(0, 1, 5, 1, SECONDS) emits a single 0 after 5 s and completes.
                    // The check therefore runs about 7 s after the click.
                    mSwitchDisposable = Observable.intervalRange(0, 1, 5, 1, TimeUnit.SECONDS).compose(SchedulerUtils.ioToMain).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            String connectedSsid = WifiConnector.getCurrentSsid(SetWifiActivity.this);
                            closeDialog();
                            // Both conditions must hold. For example, connect true while the phone
                            // still reports the old SSID counts as failure.
                            if (connect && lanWifi.equals(connectedSsid)) {
                                wifiSwitched = true;
                                startActivityWithFade(AddWifiActivityCM.class);
                            } else {
                                wifiSwitched = false;
                                // The new label tells the user that the next click leads to manual
                                // adding instead.
                                mRightText.setText(R.string.next_step);
                                Toast.makeText(SetWifiActivity.this, R.string.change_wifi_tips, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }, 2000);
        }
    }

    private void initWifiList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wifiAdapter = new SingleItemAdapter<ScanResult>(SetWifiActivity.this, R.layout.wifi_item, scanResults) {
            @Override
            protected void convert(CommonViewHolder holder, ScanResult item, int position) {
                holder.setText2(R.id.ssid_tv, item.SSID);
                // The raw signal level is shown as a number, for example "-60".
                holder.setText2(R.id.type_tv, item.level + "");
            }
        };
        wifiAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Only the SSID is filled. The password field keeps whatever was typed.
                ScanResult scanResult = (ScanResult) wifiAdapter.getData().get(position);
                mEtWifiSsid.setText(scanResult.SSID);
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
        setTitleText(getString(R.string.string_fast_set));
        mRightText.setText(R.string.string_save);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiHelper = new WifiConnector(wifiManager);
        new WifiManagerWrapper(wifiManager);
        initWifiList();
        mCboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mEtWifiPsw.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                String text = mEtWifiPsw.getText().toString().trim();
                // Places the cursor at the trimmed text's length, for example 3 for "abc" and 0
                // for an empty field.
                mEtWifiPsw.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
            }
        });
        // Uses the scan results the WifiManager already holds. No new scan is started here.
        presenter.showScanResults(wifiManager);
        mTextTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A title tap skips the switch and goes straight to manual LAN adding.
                startActivityWithFade(AddLanActivityCM.class);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_wifi;
    }

    @Override
    protected void onDestroy() {
        // Drops a pending connect task so it cannot touch this screen's views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mSwitchDisposable != null) {
            mSwitchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onWifiScanResults(List<ScanResult> results) {
        // Replaces the list contents with the presenter's sorted, filtered results.
        wifiAdapter.updateItems(results);
    }
}
