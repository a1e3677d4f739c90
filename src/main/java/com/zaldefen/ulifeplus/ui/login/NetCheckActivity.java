/*
 * Runs a network check screen that merges three ServerConfig address lists into one RecyclerView
 * and probes each address with a TCP connect inside an Rx subscription. Each probe result is
 * posted to its row as status 101 or 102. A shared allPassed flag, cleared by any failure, decides
 * the PASS or FAIL summary that finishCheck draws on completion or error. The retry button repeats
 * the same run, and the subscription is disposed on finish and on destroy.
 */
package com.zaldefen.ulifeplus.ui.login;

import app.core.sdk.platform.model.ServerAddress;

import app.platform.ServerConfig;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.SchedulerUtils;
import com.zaldefen.ulifeplus.util.ContextUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.views.NetCheckStatusView;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the check-again button, registered in initData; the
 * back image reaches onViewClicked through Butter Knife instead.
 */
public class NetCheckActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_check_status)
    TextView mTvCheckStatus;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_check_again)
    Button mBtnCheckAgain;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    @BindView(R.id.tv_netcheck_tip0)
    TextView mTvNetcheckTip0;
    @BindView(R.id.fl_netcheck_tip1)
    LinearLayout mFlNetcheckTip1;
    @BindView(R.id.fl_netcheck_tip2)
    LinearLayout mFlNetcheckTip2;
    @BindView(R.id.iv_check_spin)
    ImageView mIvCheckSpin;

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * Probe targets in check order and the adapter's data, so a loop index in startCheck is used
     * as the matching row position.
     */
    private List<ServerAddress> addresses = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.net_check));
        mTvFeedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Lists 0, 3 and 4 are appended in that order and duplicates are kept, so a repeated
        // address gets two rows and two probes.
        List<ServerAddress> apiList = ServerConfig.getInstance().getAddressList(0);
        addresses.addAll(apiList);
        List<ServerAddress> mqttBrokerList = ServerConfig.getInstance().getAddressList(3);
        addresses.addAll(mqttBrokerList);
        List<ServerAddress> httpsList = ServerConfig.getInstance().getAddressList(4);
        addresses.addAll(httpsList);

        setupRecyclerView();

        // A network type of -1 only raises the no-network toast; the check below still starts.
        if (ContextUtils.getNetworkType(this) == -1) {
            ToastUtils.showToast(this, R.string.netcheck_nonet, Toast.LENGTH_SHORT);
        }
        mBtnCheckAgain.setOnClickListener(this);

        startCheck();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_check;
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(new SingleItemAdapter<ServerAddress>(this, R.layout.item_netcheck_list, addresses) {
            @Override
            protected void convert(CommonViewHolder holder, final ServerAddress data, final int pos) {

                // tv_ip is hidden on every bind, since a recycled row may still show another
                // position's IP; only rows 0 to 2 reveal it again.
                NetCheckStatusView netChechView = (NetCheckStatusView) holder.getView(R.id.netChechView);
                holder.getView(R.id.tv_ip).setVisibility(View.GONE);
                if (data != null) {
                    String host = data.host;
                    String hostMask = new StringBuilder(host).replace(0, 3, "***").toString();
                    int port = data.port;
                    netChechView.setAddress(String.format(getResources().getString(R.string.ip_and_port), (pos + 1), hostMask, port));

                    // Only the first three positions get a DNS lookup, and every rebind of those
                    // rows starts a new one.
                    if (pos == 0 || pos == 1 || pos == 2) {
                        showMaskedIp(data.host, pos, data.port);
                    }

                } else {
                    netChechView.setAddress(String.format(getResources().getString(R.string.ip_and_port), (pos + 1), "0.0.0.0", 0));
                }
            }
        });
    }

    /**
     * Applies one status to rows currently laid out; findViewByPosition returns null for
     * off-screen rows, so those are skipped.
     */
    private void updateCheckStatus(int status) {
        for (int i = 0; i < addresses.size(); i++) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                NetCheckStatusView netChechView = view.findViewById(R.id.netChechView);
                netChechView.setCheckStatus(status);
            }
        }
    }

    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_img) {
            onBackPressed();

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_check_again) {
            // Rebinding all rows hides the IP labels and starts fresh lookups for rows 0 to 2.
            mRecyclerView.getAdapter().notifyDataSetChanged();
            mIvCheckSpin.setVisibility(View.VISIBLE);
            mTvCheckStatus.setVisibility(View.INVISIBLE);
            // Status 100 replaces the previous run's 101 or 102 on visible rows before probing
            // starts again.
            updateCheckStatus(100);
            startCheck();
            mBtnCheckAgain.setEnabled(false);
            mFlNetcheckTip1.setVisibility(View.VISIBLE);
            mFlNetcheckTip2.setVisibility(View.GONE);
            mTvNetcheckTip0.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Summary of the current run: set true as a run starts, cleared by the first failed probe or
     * an error, read by finishCheck and then reset.
     */
    private boolean allPassed = true;
    /**
     * Connect timeout of each probe, in milliseconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 5000;
    /**
     * Returns the host's resolved address as text, or null if it cannot be resolved; it blocks on
     * DNS, so its caller runs it in doInBackground.
     */
    private String resolveHostAddress(String host) {
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            String ip = inetAddress.getHostAddress();
            Logger.log("NetCheck", "ip=" + ip);

            return ip;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void startSpinAnimation(View iv) {
        RotateAnimation ra = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(2000);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setFillAfter(true);
        ra.setInterpolator(new LinearInterpolator());

        iv.startAnimation(ra);
    }

    Disposable checkDisposable;

    private void startCheck() {
        startSpinAnimation(mIvCheckSpin);

        // Probes run one after another, each taking up to CONNECT_TIMEOUT_MS plus a fixed 1000 ms
        // pause, so three unreachable addresses can take about 18 s. Row updates are posted
        // through mainHandler rather than set from the loop.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws InterruptedException {

                allPassed = true;

                for (int i = 0; i < addresses.size(); i++) {

                    final int pos = i;
                    // A null entry counts as failed without any connection attempt.
                    boolean b = addresses.get(i) == null ? false : pingAddress(addresses.get(i).host, addresses.get(i).port);

                    if (b == false && allPassed) {
                        allPassed = false;
                    }

                    // An interrupt after disposal ends the loop quietly without onComplete; any
                    // other interrupt is rethrown and reaches onError.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        if (e.isDisposed()) {
                            return;
                        }
                        throw ex;
                    }

                    final boolean connected = b;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                            View view = layoutManager.findViewByPosition(pos);
                            if (view != null) {
                                NetCheckStatusView netChechView = view.findViewById(R.id.netChechView);
                                // Rows that are off screen when this runs get no status for this
                                // probe.
                                netChechView.setCheckStatus(connected ? 101 : 102);
                            }
                        }
                    });

                }

                e.onComplete();
            }
        }).compose(SchedulerUtils.ioToMain)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        checkDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error fails the whole run and marks every visible row 102, including
                        // rows that had already passed.
                        allPassed = false;
                        updateCheckStatus(102);
                        finishCheck();
                    }

                    @Override
                    public void onComplete() {
                        finishCheck();
                    }
                });

    }

    // Resolves the host off the main thread and shows its masked IP in the row at pos.
    private void showMaskedIp(String host, int pos, int port) {
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... voids) {
                String ip = resolveHostAddress(host);
                return ip;
            }

            @Override
            protected void onPostExecute(String ip) {
                String mask = "0.0.0.0";
                if (!TextUtils.isEmpty(ip)) {
                    StringBuilder maskSB = new StringBuilder(ip);
                    mask = maskSB.replace(0, 3, "***").toString();
                }

                // The row is looked up by position only when the lookup ends; if it is no longer
                // laid out, the result is dropped.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                View view = layoutManager.findViewByPosition(pos);
                if (view != null) {
                    TextView tvIp = view.findViewById(R.id.tv_ip);
                    tvIp.setVisibility(View.VISIBLE);
                    tvIp.setText(mask + ":" + port);
                }
            }
        }.execute();
    }

    /**
     * This is the single end point for both completion and error. It shows the result, lets the
     * user retry, and releases the subscription.
     */
    private void finishCheck() {
        // clearAnimation stops the endless rotation from startSpinAnimation before the spinner is
        // hidden.
        mIvCheckSpin.clearAnimation();
        mIvCheckSpin.setVisibility(View.INVISIBLE);
        mTvCheckStatus.setVisibility(View.VISIBLE);
        mTvNetcheckTip0.setVisibility(View.VISIBLE);
        mTvCheckStatus.setText(allPassed ? "PASS" : "FAIL");
        mTvCheckStatus.setTextColor(allPassed ? getResources().getColor(R.color.white) : getResources().getColor(R.color.yellow));
        mTvCheckStatus.setBackgroundResource(allPassed ? R.drawable.white_circle : R.drawable.yellow_circle);
        mBtnCheckAgain.setVisibility(allPassed ? View.INVISIBLE : View.VISIBLE);
        if (!allPassed) {
            mFlNetcheckTip1.setVisibility(View.GONE);
            mFlNetcheckTip2.setVisibility(View.VISIBLE);
        } else {
            mFlNetcheckTip1.setVisibility(View.INVISIBLE);
            mFlNetcheckTip2.setVisibility(View.GONE);
        }
        if (checkDisposable != null) {
            checkDisposable.dispose();
        }
        mBtnCheckAgain.setEnabled(true);
        // The summary is already drawn, so resetting the flag here does not change what is shown.
        allPassed = true;
    }

    @Override
    protected void onDestroy() {
        // Disposing ends the subscription, so no onComplete or onError reaches finishCheck after
        // the screen is destroyed.
        if (checkDisposable != null) {
            checkDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Opens a TCP connection to the address and closes it again. Any exception counts as a
     * failed address.
     */
    private boolean pingAddress(String ip, int port) {
        // connect either returns with the socket connected or throws, so a normal return gives
        // true; a timeout after CONNECT_TIMEOUT_MS, a refusal or an unresolvable host all give
        // false.
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            return socket.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
