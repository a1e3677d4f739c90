/*
 * Gives the activity its WebView settings and turns platform results into payment steps on the
 * view. onPlatResult acts only on responses with code 0: createWeixinOrder info goes to
 * startWeixinPay, getAliOrderInfo to startAliPay, and verifyAliOrder to checkPayResult. mHandler
 * takes payment result maps as message 100 and reports a "9000" status through reportPayResult.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.cloud.api.result.AliOrderInfo;
import com.zaldefen.ulifeplus.cloud.api.result.CreateWeixinOrderResult;
import com.zaldefen.ulifeplus.cloud.api.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.PayResultParser;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

import java.util.Map;

public class OnLineWebPresenter extends BasePresenter<OnLineWebView>{

    /**
     * Bound to the Looper of the thread that creates the presenter, and handles only what == 100
     * with a Map<String, String> as obj. Any status other than "9000", including null, shows the
     * cancel toast.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what == 100){
                PayResultParser pr = new PayResultParser((Map<String, String>)msg.obj);
                pr.getTradeNo();
                String resultCode = pr.getResultStatus();
                if (TextUtils.equals(resultCode, "9000")) {
                    reportPayResult(pr);
                }else {
                    ToastUtils.showToast(activity, R.string.pay_cancel, Toast.LENGTH_LONG);
                }
            }
        }
    };

    /**
     * 配置WebView参数
     * @param settings
     */
    public void configureWebSettings(WebSettings settings) {
        // JavaScript is required for the activity's alert bridge and androidApp interface, and the
        // app cache goes under the external cache directory.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);   //  使用内置缩放机制
        settings.setDisplayZoomControls(false);   //  隐藏原生的缩放控件
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(activity.getExternalCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);

        // setMixedContentMode exists from Lollipop on; from then, HTTPS pages may not load HTTP
        // subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Device results are ignored.
     */
    @Override
    public void onDevResult(String clientID, DevResult devResult) {

    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        // Results with a non-zero response code are dropped without a toast.
        if (result.getResponseCode() == 0) {
            if (cmd == PlatResult.PlatCmd.createWeixinOrder) {
                CreateWeixinOrderResult createWeixinOrderResult = ((CreateWeixinOrderResult) result);
                ((OnLineWebView) view).startWeixinPay(createWeixinOrderResult.info);
            }else if(cmd==PlatResult.PlatCmd.getAliOrderInfo){
                AliOrderInfo aliOrderInfo = ((AliOrderInfo) result);
                startAliPay(aliOrderInfo);
            }else if(cmd==PlatResult.PlatCmd.verifyAliOrder){
                VerifyAliOrderResult aliOrderResult = ((VerifyAliOrderResult) result);
                if (result.getResponseCode() == 0) {
                    ((OnLineWebView) view).checkPayResult();
                }else {
                    ToastUtils.showToast(activity, R.string.pay_failed, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * pay zfb
     * @param aliOrderInfo
     */
    public void startAliPay(final AliOrderInfo aliOrderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    /**
     * Forwards the trade number, memo and status from the parsed result through sendCipherTriple.
     */
    public void reportPayResult(PayResultParser pr) {
        String tradeNo = pr.getTradeNo();
        String memo = pr.getMemo();
        String resultCode = pr.getResultStatus();
        CloudModule.getInstance().sendCipherTriple(tradeNo, memo, resultCode);
    }

}
