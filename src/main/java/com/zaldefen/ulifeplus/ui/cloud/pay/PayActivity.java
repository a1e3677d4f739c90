/*
 * Checkout screen for a cloud recording package. It shows the package name, unit price, count and
 * totals, and picks a payment channel from the locale and the user's taps. The pay button either
 * calls sendDevicePair for a free trial or creates an order through submitOrder. The created
 * order's tradeNo is stored and sent to one of three CloudModule calls according to payType. Later
 * steps reuse that tradeNo: the WeChat request built in showAliOrderInfo, the PAY_RESULT broadcast
 * that leads to sendStatusRequest, and the Braintree PayPal nonce sent through sendTripleRequest.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.LocaleHelper;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity<PayPresenter> implements PayView {
    @BindView(R.id.ll_pay_type)
    LinearLayout mLLPayType;
    @BindView(R.id.ll_weixin)
    LinearLayout mLLWeixin;
    @BindView(R.id.ll_paypal)
    LinearLayout mLLPaypal;
    @BindView(R.id.ll_zhifubao)
    LinearLayout mLLZhifubao;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.iv_paypal)
    ImageView mIvPaypal;
    @BindView(R.id.iv_zhifubao)
    ImageView mIvZhifubao;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    /**
     * Holds the unit price times packageCount, without multiply. Every displayed total and every
     * payment amount multiplies it by multiply again.
     */
    double amount;
    boolean free;
    PackageInfo packageInfo;
    /**
     * Arrives as an int extra but is kept as a double, so the price products are computed in
     * floating point.
     */
    double packageCount;
    int multiply;
    @BindView(R.id.tv_package_name)
    TextView tv_package_name;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    // 1 = PayPal, 2 = Alipay, 3 = WeChat Pay
    public int payType = 3;
    /**
     * Created on the first showPaypalToken call and reused after that. onDestroy removes its
     * listeners.
     */
    BraintreeFragment braintreeFragment;

    /**
     * Overwritten with the appid from each WeChat order response in showAliOrderInfo.
     */
    public static String wxAppId = "";
    private IWXAPI wxApi;
    /**
     * Stays null until showCreatedOrder runs. The pay steps and sendStatusRequest all pass this
     * value.
     */
    String tradeNo;
    boolean isChinese;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;

    public static void start(Activity activity, String deviceId, PackageInfo packageInfo, int packageCount, int multiply) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGEINFO", packageInfo);
        intent.putExtra("PACKAGECOUNT", packageCount);
        intent.putExtra("MULTIPLY", multiply);
        activity.startActivity(intent);

    }

    /**
     * In this variant the count and multiply extras are absent, so handleIntent falls back to 1
     * for both.
     */
    public static void start(Activity activity, String deviceId, PackageInfo packageInfo, boolean free) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGEINFO", packageInfo);
        intent.putExtra("ISFREE", free);
        activity.startActivity(intent);

    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra leaves packageInfo null, and initData then skips the whole price
        // display.
        packageInfo = (PackageInfo) intent.getSerializableExtra("PACKAGEINFO");
        packageCount = intent.getIntExtra("PACKAGECOUNT", 1);
        multiply = intent.getIntExtra("MULTIPLY", 1);
        free = intent.getBooleanExtra("ISFREE", false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Resets the stored pay state to an empty string each time checkout starts.
        PreferenceUtils.putString(PreferenceUtils.PrefKey.PAY_STATE, "");
        setTitleText(getString(R.string.cloud_recording_package));
        // isChinese is true only when a locale exists and its language code starts with "zh".
        // Other languages hide WeChat and Alipay, select PayPal and check its icon. Chinese hides
        // PayPal and keeps the default payType of 3.
        isChinese = (LocaleHelper.getLocale(this) == null ? false : LocaleHelper.getLanguageCode(LocaleHelper.getLocale(this)).startsWith("zh"));
        if (!isChinese) {
            mLLWeixin.setVisibility(View.GONE);
            mLLZhifubao.setVisibility(View.GONE);
            payType = 1;
            updatePayTypeIcons(R.id.ll_paypal);
        } else {
            mLLPaypal.setVisibility(View.GONE);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAY_RESULT");
        // Registered here and unregistered in onDestroy.
        registerReceiver(payResultReceiver, intentFilter);

        if (packageInfo != null) {
            try {
                String serviceLife = packageInfo.getServiceLife();
                String dataLife = packageInfo.getDataLife();
                // Example: serviceLife "20" gives month 0 and shows "20" days. "90" gives 3
                // months. "365" or "400" gives 12 or 13 months and shows 1 year, because the
                // remainder is dropped by integer division. A parse failure jumps to the catch
                // below and leaves the remaining views unset.
                int month = Integer.parseInt(serviceLife) / 30;
                String name = dataLife + getResources().getString(R.string.day) + getResources().getString(R.string.cloud_storage);
                if (month < 1) {
                    tv_package_name.setText(name + serviceLife + getString(R.string.day));
                } else if (month / 12 < 1) {
                    tv_package_name.setText(name + month + getString(R.string.months));
                } else {
                    tv_package_name.setText(name + (month / 12) + getString(R.string.string_year));
                }
                double localPrice = Double.parseDouble(packageInfo.getPrice());
                // Example: with price "10", count 2 and multiply 3, amount is 20.0, the unit price
                // shows 30.0, and both the total and the amount to pay show 60.0.
                amount = localPrice * packageCount;
                tvPrice.setText(getResources().getString(R.string.unit_cost) + (localPrice * multiply));

                tvCount.setText(getResources().getString(R.string.amount) + (int) packageCount);
                tvTotalPrice.setText(getResources().getString(R.string.total) + (amount * multiply));
                tvNeedPay.setText(getResources().getString(R.string.need_to_pay) + (amount * multiply));
                if (free) {
                    // A free trial hides the payment channels and relabels the button.
                    mLLPayType.setVisibility(View.GONE);
                    mBtnPay.setText(R.string.free_trial);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * 创建订单
     */
    public void submitOrder() {
        showLoadingDialog();
        try {
            double unitPrice = Double.parseDouble(packageInfo.getPrice());
            // With the same numbers (price 10, count 2, multiply 3), the count sent is "6" and the
            // amount is "60.0". A null packageInfo or an unparsable price is caught below and no
            // request is sent.
            CloudModule.getInstance().sendQuadRequest(presenter.deviceId, packageInfo.getPlanId(), ((int) packageCount) * multiply + "", (unitPrice * multiply * packageCount) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void payWithAlipay() {
        // Each of these three methods passes the stored tradeNo to a different CloudModule call.
        // The WeChat variant also passes the pay_version string resource.
        CloudModule.getInstance().sendDeviceTokenRequest(tradeNo);
    }

    private void payWithWeixin() {
        CloudModule.getInstance().sendCipherPair(tradeNo, getResources().getString(R.string.pay_version));
    }

    private void payWithPaypal() {
        CloudModule.getInstance().sendSubDeviceRequest(tradeNo);
    }

    /**
     * All three icons are reset to unchecked first, so at most the matching one ends up checked.
     * An unknown id leaves all three unchecked.
     */
    private void updatePayTypeIcons(int id) {
        mIvWeixin.setImageResource(R.drawable.message_cbox_normal);
        mIvZhifubao.setImageResource(R.drawable.message_cbox_normal);
        mIvPaypal.setImageResource(R.drawable.message_cbox_normal);
        if (id == R.id.ll_weixin) {
            mIvWeixin.setImageResource(R.drawable.message_cbox_checked);
        } else if (id == R.id.ll_zhifubao) {
            mIvZhifubao.setImageResource(R.drawable.message_cbox_checked);
        } else if (id == R.id.ll_paypal) {
            mIvPaypal.setImageResource(R.drawable.message_cbox_checked);
        }
    }

    PaymentMethodNonceCreatedListener nonceListener = new PaymentMethodNonceCreatedListener() {
        @Override
        public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
            showLoadingDialog();
            // Send nonce to server
            String nonce = paymentMethodNonce.getNonce();
            // Sends the same total that is displayed, amount times multiply, together with the
            // nonce and the stored tradeNo.
            CloudModule.getInstance().sendTripleRequest(nonce, amount * multiply + "", tradeNo);

        }
    };

    BraintreeCancelListener cancelListener = new BraintreeCancelListener() {
        @Override
        public void onCancel(int requestCode) {
            closeDialog();
            ToastUtils.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
        }
    };

    BraintreeErrorListener errorListener = new BraintreeErrorListener() {
        @Override
        public void onError(Exception error) {
            // String.valueOf keeps a null message from failing the log call.
            Log.d("PayDebug", String.valueOf(error.getMessage()));
            ToastUtils.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            // The failure toast is shown here, and showPayFailed then closes the dialog and shows
            // its own failure toast.
            showPayFailed();

        }
    };

    @Override
    public void showPayFailed() {
        closeDialog();
        ToastUtils.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void showPaySuccess() {
        closeDialog();
        ToastUtils.showToast(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG);
        // After a payment, the order list for the same device opens and this screen finishes.
        PackageOrderActivity.start(this, presenter.deviceId);
        finish();
    }

    @Override
    public void showAliOrderInfo(JSONObject result) {
        // optString returns an empty string for any missing key, so the request is still sent with
        // those fields empty. When WeChat is installed the loading dialog stays open until the
        // PAY_RESULT broadcast or another callback closes it.
        if (result == null) {
            showPayFailed();
            return;
        }
        String appid = result.optString("appid");
        String outTradeNo = result.optString("out_trade_no");
        wxAppId = appid;
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        // The appid is registered with the WeChat API and also stored in the static wxAppId.
        wxApi.registerApp(appid);
        if (wxApi.isWXAppInstalled()) {
            PayReq payRequest = new PayReq();
            payRequest.appId = appid;
            payRequest.partnerId = result.optString("partnerid");
            payRequest.prepayId = result.optString("prepayid");
            payRequest.packageValue = result.optString("package");
            payRequest.nonceStr = result.optString("noncestr");
            payRequest.timeStamp = result.optString("timestamp");
            payRequest.sign = result.optString("sign");
            wxApi.sendReq(payRequest);
        } else {
            closeDialog();
            Toast.makeText(getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
        }

    }


    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode defaults to -1 and is treated as a failure. A code of 0 goes on to
            // startPaypalPay. A code of -2 counts as a cancel. Any other code does nothing and
            // leaves the dialog open.
            int errCode = intent.getIntExtra("errCode", -1);
            String outTradeNo = intent.getStringExtra("transaction");
            if (errCode == 0) {
                startPaypalPay();
            } else {
                if (-1 == errCode) {
                    closeDialog();
                    ToastUtils.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
                } else if (-2 == errCode) {
                    closeDialog();
                    ToastUtils.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
                }
            }
        }
    };

    @Override
    public void startPaypalPay() {
        // Sends the stored tradeNo in a status request.
        CloudModule.getInstance().sendStatusRequest(tradeNo);
    }

    @Override
    public void showCreatedOrder(String tradeNo) {
        this.tradeNo = tradeNo;
        // Only the values 1, 2 and 3 lead to a call; any other payType does nothing once the order
        // exists.
        if (payType == 3) {
            payWithWeixin();
        } else if (payType == 2) {
            payWithAlipay();
        } else if (payType == 1) {
            payWithPaypal();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success needs both RESULT_OK and a PaymentConfirmation extra from the PayPal SDK. A
        // JSONException while printing the confirmation skips showPaySuccess. A result code of 2
        // is reported as a failure.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm =
                    data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirm != null) {
                try {
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));
                    showPaySuccess();

                } catch (JSONException e) {
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
            closeDialog();
            ToastUtils.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
        } else if (resultCode == 2) {
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            showPayFailed();
        }
    }

    @OnClick({R.id.ll_weixin, R.id.ll_paypal, R.id.ll_zhifubao, R.id.btn_pay})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_weixin:
                payType = 3;
                updatePayTypeIcons(id);
                break;
            case R.id.ll_paypal:
                payType = 1;
                updatePayTypeIcons(id);
                break;
            case R.id.ll_zhifubao:
                payType = 2;
                updatePayTypeIcons(id);
                break;
            case R.id.btn_pay:
                // A free trial goes straight to sendDevicePair with the plan id and device id. No
                // order is created and no tradeNo is used.
                if (free) {
                    showLoadingDialog();
                    CloudModule.getInstance().sendDevicePair(packageInfo.getPlanId(), presenter.deviceId);
                } else {
                    submitOrder();
                }
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // The PayPal service is stopped and the receiver is unregistered. The Braintree listeners
        // are then removed and the fragment's onDestroy is called. Any exception in that last part
        // is only printed.
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
        try {
            if (braintreeFragment != null) {
                braintreeFragment.removeListener(nonceListener);
                braintreeFragment.removeListener(cancelListener);
                braintreeFragment.removeListener(errorListener);
                if (braintreeFragment != null) {
                    braintreeFragment.onDestroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void showPaypalToken(String token) {
        try {
            if (braintreeFragment == null) {
                // The token is used only when the fragment is first created. Later calls reuse the
                // fragment that was built with the first token.
                braintreeFragment = BraintreeFragment.newInstance(this, token);
                braintreeFragment.addListener(nonceListener);
                braintreeFragment.addListener(cancelListener);
                braintreeFragment.addListener(errorListener);
            }
            // Requests a one-time payment in USD with intent "authorize", using amount times
            // multiply. An InvalidArgumentException is caught with no further action, so no
            // payment request is made.
            PayPalRequest request = new PayPalRequest(amount * multiply + "")
                    .currencyCode("USD")
                    .intent("authorize");
            PayPal.requestOneTimePayment(braintreeFragment, request);
        } catch (InvalidArgumentException e) {
        }

    }
}
