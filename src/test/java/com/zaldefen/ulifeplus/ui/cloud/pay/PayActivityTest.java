package com.zaldefen.ulifeplus.ui.cloud.pay;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.open;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulife.smart.en.goscom.wxapi.WXPayEntryActivity;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.platform.ServerConfig;
import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private final int serverType = ServerConfig.serverType;

    @After
    public void tearDown() {
        CloudTestHelper.closeScreens();
        System.clearProperty("robolectric.validateReceiverExportFlags");
        ServerConfig.serverType = serverType;
    }

    /** The plan catalogue of a device, as the order screen opens it; the catalogue's button (buy or free trial) opens payment. */
    private static PayActivity pay(String deviceId, int planRow, int button) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudPackageActivity.class).putExtra("EXTRA_DEVICE_ID", deviceId);
        CloudPackageActivity catalogue = open(CloudPackageActivity.class, intent);
        LinearLayout plans = catalogue.findViewById(R.id.ll_package_list);
        until(() -> plans.getChildCount() == 3);
        plans.getChildAt(planRow).performClick();
        catalogue.findViewById(button).performClick();
        return open(PayActivity.class, shadowOf(catalogue).getNextStartedActivity());
    }

    /** Live view's cloud advert opens the order screen; with no plan it goes on to the catalogue; PayPal comes back cancelled. */
    @Test
    public void catalogueOrderAndPaypalCancelled() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("buyer@example.com");
        cloud.cameras("CLOUD-PAY-1", "Hall");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackageOrderActivity.class).putExtra("EXTRA_DEVICE_ID", "CLOUD-PAY-1");
        PackageOrderActivity order = open(PackageOrderActivity.class, intent);
        until(order::isFinishing);
        assertEquals(CloudPackageActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        PayActivity pay = pay("CLOUD-PAY-1", 1, R.id.btn_buy);
        assertEquals("Unit price: 9.99", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        until(() -> "Payment cancelled".equals(toast()));
        assertEquals("0", CloudServer.start().orderStatus(pay.tradeNo));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** In Chinese, WeChat (missing, then cancelled in its app) and Alipay (cancelled) leave the order unpaid and say so. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void wechatAndAlipayComeBackUnpaid() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("zh-buyer@example.com");
        cloud.cameras("CLOUD-PAY-2", "Hall");
        PreferenceUtils.put("SP_SERVER_TYPE", 102);
        // The phone's own rule for receivers registered without an export flag, as at the manifest's target.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        PayActivity pay = pay("CLOUD-PAY-2", 0, R.id.btn_buy);

        pay.findViewById(R.id.btn_pay).performClick();
        until(() -> "WeChat is not installed".equals(toast()));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        pay.findViewById(R.id.btn_pay).performClick();
        // WeChat answers at the app's WeChat result screen, which tells the pay screen.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        until(() -> "Payment cancelled".equals(toast()));

        pay.findViewById(R.id.ll_zhifubao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btn_pay).performClick();
        until(() -> "Payment failed".equals(toast()));
        assertEquals("0", CloudServer.start().orderStatus(pay.tradeNo));
    }

    /** The plans the order screen (opened after a payment) shows as running. */
    private static String runningPlan(PayActivity pay) throws Exception {
        until(pay::isFinishing);
        PackageOrderActivity order = open(PackageOrderActivity.class, shadowOf(pay).getNextStartedActivity());
        LinearLayout plans = order.findViewById(R.id.ll_cloud_info);
        until(() -> plans.getChildCount() == 1);
        return ((TextView) plans.findViewById(R.id.tv_package_type)).getText() + " " + ((TextView) plans.findViewById(R.id.tv_package_status)).getText();
    }

    /** A free trial starts its plan without payment; the server refuses a second one and the screen says so. */
    @Test
    public void freeTrialActivatesWithoutPayment() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("trial@example.com");
        cloud.cameras("CLOUD-PAY-3", "Hall");
        PayActivity pay = pay("CLOUD-PAY-3", 0, R.id.btn_free_trial);
        pay.findViewById(R.id.btn_pay).performClick();
        until(() -> "Payment successful".equals(toast()));
        assertEquals("7day cloud storage In use", runningPlan(pay));

        PayActivity again = pay("CLOUD-PAY-3", 0, R.id.btn_free_trial);
        again.findViewById(R.id.btn_pay).performClick();
        until(() -> "Payment failed".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** WeChat reports a payment the server has not had: after its re-checks the screen says so; once paid, it shows paid. */
    @Test
    public void orderPaidByTheTestShowsAsPaid() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("payer@example.com");
        cloud.cameras("CLOUD-PAY-4", "Hall");
        PayActivity pay = pay("CLOUD-PAY-4", 2, R.id.btn_buy);
        pay.findViewById(R.id.btn_pay).performClick();
        until(() -> "Payment cancelled".equals(toast()));
        Intent paid = new Intent("PAY_RESULT").putExtra("errCode", 0).setPackage(pay.getPackageName());

        pay.sendBroadcast(paid);
        until(() -> "Payment failed".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        CloudServer.start().pay(pay.tradeNo);
        pay.sendBroadcast(paid);
        until(() -> "Payment successful".equals(toast()));
        assertEquals("7day cloud storage In use", runningPlan(pay));
    }
}
