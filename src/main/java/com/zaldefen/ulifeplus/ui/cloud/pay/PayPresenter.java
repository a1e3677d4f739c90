/*
 * Drives a cloud-service payment. Platform command results arrive in onPlatResult, and each
 * successful step either updates the view or sends the next request through CloudModule; a failed
 * step ends with showPayFailed. The Alipay path runs PayTask on a worker thread and hands its
 * result map back to handler2 as message 1, which then either submits the result or reports
 * failure. orderId is set when an order is created and reused once an Alipay order is verified,
 * while retryCount carries over between queryOrder results.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.cloud.api.result.AliOrderInfo;
import com.zaldefen.ulifeplus.cloud.api.result.CreateOrderResult;
import com.zaldefen.ulifeplus.cloud.api.result.CreateWeixinOrderResult;
import com.zaldefen.ulifeplus.cloud.api.result.OrderCreateResult;
import com.zaldefen.ulifeplus.cloud.api.result.OrderResult;
import com.zaldefen.ulifeplus.cloud.api.result.PaypalTokenResult;
import com.zaldefen.ulifeplus.cloud.api.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.PayResultParser;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class PayPresenter extends BasePresenter<PayView> {
    /** The results of a payment's steps; a failed one ends the payment. */
    private static final Set<PlatCmd> PAYMENT_STEPS = EnumSet.of(PlatCmd.createOrder, PlatCmd.createWeixinOrder,
            PlatCmd.getPaypalToken, PlatCmd.paypalServerPay, PlatCmd.getAliOrderInfo, PlatCmd.verifyAliOrder,
            PlatCmd.queryOrder, PlatCmd.freeOrderCreate, PlatCmd.paymentFree);
    /**
     * Set by a successful createOrder result and read after a successful verifyAliOrder; it stays
     * null until an order is created.
     */
    String orderId;
    /**
     * Counts the delayed re-checks started after unpaid queryOrder results; it is set back to 0
     * only in the branch that gives up.
     */
    private int retryCount = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled, which is the code that startAliOrderInfoTask's worker sends;
            // any other message is ignored.
            switch (msg.what) {
                case 1:
                    // msg.obj is the Map returned by PayTask.payV2; the unchecked cast holds
                    // because startAliOrderInfoTask is this private handler's only sender in the
                    // class.
                    @SuppressWarnings("unchecked")
                    PayResultParser payResult = new PayResultParser(
                            (Map<String, String>) msg.obj);
                    String memo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        submitAliPayResult(payResult);
                    } else {
                        view.showPayFailed();
                    }
                    break;
            }
        }
    };

    @Override
    public void onPlatResult(PlatResult result) {
        PlatCmd platCmd = result.getPlatCmd();
        // A non-zero response code to a payment step ends the payment: see the last branch.
        if (result.getResponseCode() == 0) {
            if (platCmd == PlatCmd.createOrder) {
                CreateOrderResult r1 = (CreateOrderResult) result;
                // Kept for the Alipay path, where a successful verifyAliOrder sends a status
                // request for this id.
                orderId = r1.orderId;
                view.showCreatedOrder(orderId);
            } else if (platCmd == PlatCmd.createWeixinOrder) {
                CreateWeixinOrderResult r2 = (CreateWeixinOrderResult) result;
                view.showAliOrderInfo(r2.info);
            } else if (platCmd == PlatCmd.getPaypalToken) {
                PaypalTokenResult r1 = (PaypalTokenResult) result;
                view.showPaypalToken(r1.token);
            } else if (PlatCmd.paypalServerPay == platCmd) {
                view.startPaypalPay();
            } else if (platCmd == PlatCmd.getAliOrderInfo) {
                AliOrderInfo r = (AliOrderInfo) result;
                // 支付宝支付
                startAliOrderInfoTask(r);
            } else if (platCmd == PlatCmd.verifyAliOrder) {
                VerifyAliOrderResult r1 = (VerifyAliOrderResult) result;
                if (result.getResponseCode() == 0) {
                    // Asks the server for the status of the order stored from createOrder.
                    CloudModule.getInstance().sendStatusRequest(orderId);
                }
            } else if (platCmd == PlatCmd.queryOrder) {
                OrderResult r = (OrderResult) result;
                // Only status "1" counts as paid. Any other value goes to the retry logic: for
                // example, retryCount goes 0→1→2→3 over three unpaid results, and a fourth unpaid
                // result resets it and fails.
                if ("1".equals(r.status)) {
                    view.showPaySuccess();
                } else {
                    // There are at most three retries, each started 2000 ms later; the count
                    // starts again for the next payment.
                    if (retryCount < 3) {
                        retryCount++;
                        // The runnable runs on handler2's thread after the delay.
                        handler2.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                view.startPaypalPay();
                            }
                        }, 2000);
                    } else {
                        // Still unpaid after the re-checks: the dialog goes and the screen says so.
                        retryCount = 0;
                        view.showPayFailed();
                    }

                }
            } else if (platCmd == PlatCmd.freeOrderCreate) {
                if (result.getResponseCode() == 0) {
                    OrderCreateResult r1 = (OrderCreateResult) result;
                    // If the order id is empty, nothing is sent and the view gets no result.
                    if (!TextUtils.isEmpty(r1.getOrderId())) {
                        CloudModule.getInstance().sendSnapshotRequest(r1.getOrderId());
                    }
                } else {
                    view.showPayFailed();
                }
            } else if (platCmd == PlatCmd.paymentFree) {
                if (result.getResponseCode() == 0) {
                    view.showPaySuccess();
                } else {
                    view.showPayFailed();
                }
            }
        } else if (PAYMENT_STEPS.contains(platCmd)) {
            view.showPayFailed();
        }

    }

    /**
     * payV2 blocks until the user finishes in Alipay, so it runs on a new thread, and its result
     * map goes back through handler2 instead of reaching the view from the worker.
     */
    public void startAliOrderInfoTask(final AliOrderInfo r) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(r.orderInfo, true);
                handler2.obtainMessage(1, result).sendToTarget();
            }
        };

        // A new thread is started on each call, and nothing joins or cancels it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付成功后提交结果给后台更新下单信息
     */
    public void submitAliPayResult(PayResultParser payResult) {

        String resultInfo = payResult.getResult();

        // 支付状态
        String status = payResult.getResultStatus();

        String globalNo = payResult.getMemo();

        // Sends the memo, the SDK result and the status to the backend; when handler2 makes the
        // call, the status is "9000".
        CloudModule.getInstance().sendBoundTriple(globalNo, resultInfo, status);
    }

    @Override
    public void onDevResult(String sourceData, DevResult result) {

    }
}
