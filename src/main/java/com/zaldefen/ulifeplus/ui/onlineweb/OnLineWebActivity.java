/*
 * Hosts a store web page in a WebView and links it to native header controls and payment.
 * handleIntent sets a USERTOKEN cookie, has the presenter configure the WebView, and loads the
 * URL. After each page load the WebViewClient makes the page raise alerts, and onJsAlert parses
 * their JSON bodies for title, search and share data. Page script calls payWithPayReqJSon through
 * the androidApp interface, which stores orderId and picks a send path by payType; the presenter's
 * order result calls startWeixinPay, and the PAY_RESULT receiver then calls checkPayResult to load
 * the check page. Header buttons call page functions such as naBridgeGoBack instead of navigating
 * the WebView directly.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import debug.log.util.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online store. Nothing in the app starts this screen or OnLineWebActivityCM (no caller, menu entry or
 * layout names them), so it stays unjoined.
 */
public class OnLineWebActivity extends BaseActivity<OnLineWebPresenter> implements OnLineWebView{

    /**
     * Set from EXTRA_URL on every handleIntent call; being static, it is shared by all instances,
     * including the CM subclass.
     */
    private static String baseUrl;

    private String logTag = "OnLineWebActivity::";

    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.onLineWebView)
    WebView mWebView;

    @BindView(R.id.right_img)
    ImageView mRightImage;

    @BindView(R.id.right_img_my)
    ImageView mRightImgMy;

    @BindView(R.id.right_img_search)
    ImageView mRightImgSearch;

    @BindView(R.id.loadErrorView)
    View mLoadErrorView;

    private IWXAPI wxApi;

    /**
     * Filled only by a Method 1 alert from the page; until one arrives they are null, and
     * showShareDialog is passed nulls.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String sharePicture;

    /**
     * True from a tap on the search icon until the next back press or any page alert, because
     * onJsAlert clears it; onBackPressed reads it to close the page search instead of going back.
     */
    private boolean searchShowing;

    /**
     * Value 1 sends the order through cancelPay, and any other value through requestWeixinOrder;
     * payWithPayReqJSon sets 1 only for PayMent 1 and 2 otherwise.
     */
    public int payType = 2;

    /**
     * Set by onReceivedError and cleared by onPageStarted; while it is set, a back press finishes
     * the screen.
     */
    private boolean loadErrorFlag;



    /**
     * Handles PAY_RESULT broadcasts carrying an errCode. 0 triggers checkPayResult, ERR_COMM and
     * ERR_USER_CANCEL close the dialog with a failure or cancel toast, and any other code is
     * ignored.
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            int nErrCode = intent.getIntExtra("errCode", -1);
            String transaction = intent.getStringExtra("transaction");
            if (nErrCode == 0) {
                checkPayResult();
            } else {
                if (nErrCode == BaseResp.ErrCode.ERR_COMM) {//支付失败
                    closeDialog();
                    ToastUtils.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
                } else if (nErrCode == BaseResp.ErrCode.ERR_USER_CANCEL) {//取消支付
                    closeDialog();
                    ToastUtils.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
                }

            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {



    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void handleIntent(Intent intent) {


        baseUrl = intent.getStringExtra("EXTRA_URL");
        String host = extractHost(baseUrl);
        // The login token goes in as a USERTOKEN cookie for the URL's host before the first load,
        // so the page's first request already carries it.
        String domain = "USERTOKEN=" + PreferenceUtils.getString("loginToken", "");
        CookieManager.getInstance().setCookie(host,domain);



        String urlStr = intent.getStringExtra("EXTRA_URL");

        String pageTitle = intent.getStringExtra("EXTRA_PAGE_TITLE");

        mTextTitle.setText(pageTitle);

        IntentFilter wxpayFilter = new IntentFilter();
        wxpayFilter.addAction("PAY_RESULT");
        // Registered here and unregistered only in onDestroy.
        registerReceiver(payResultReceiver, wxpayFilter);
        // JavaScript must be enabled for the injected alert calls and the bridge functions below
        // to run.
        presenter.configureWebSettings(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.log(logTag, "onPageFinished>>>>>"+url);
                // Each javascript: load calls a page function and wraps its result in alert(), so
                // the JSON string returns through onJsAlert below; this is how the page reports
                // page info (Method 0) and share data (Method 1).
                view.loadUrl("javascript:alert(naBridgeGetInfo())");

                view.loadUrl("javascript:alert(shareInfo())");
                // Pages whose URL contains "goods" get a back arrow and the share button, and all
                // others get a close icon and no share; onClick later uses the share button's
                // visibility to choose between going back and finishing.
                if(!TextUtils.isEmpty(url)&&url.contains("goods")){
                    mBackImg.setImageResource(R.drawable.ic_back_nor);
                    mRightImage.setVisibility(View.VISIBLE);
                }else{
                    mBackImg.setImageResource(R.drawable.mall_close);
                    mRightImage.setVisibility(View.INVISIBLE);
                }
                mRightImgMy.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.log(logTag, "onPageFinished>>>>>"+url);
                // A new load clears any earlier error view and flag.
                mLoadErrorView.setVisibility(View.GONE);

                mWebView.setVisibility(View.VISIBLE);

                loadErrorFlag = false;


            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error view replaces the page, and the flag makes the next back press close
                // the screen.
                mLoadErrorView.setVisibility(View.VISIBLE);

                mWebView.setVisibility(View.INVISIBLE);

                loadErrorFlag = true;

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Logger.log(logTag, message+",url:"+url);
                // result.confirm() plus returning true ends the alert without showing a dialog, so
                // alerts act purely as a data channel. A non-JSON message or a missing key throws
                // JSONException, which is logged and skipped; a Method 1 message lacking Picture
                // still updates the share fields read before it.
                searchShowing =  false;
                result.confirm();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(message);
                    int Method = jsonObject.getInt("Method");
                    if(Method == 1){
                        Logger.log(logTag, "shareInfoResult>>>>>>>>"+message.toString());

                        shareUrl = jsonObject.getString("URL");
                        shareTitle = jsonObject.getString("Title");
                        shareContent = jsonObject.getString("Content");
                        sharePicture = jsonObject.getString("Picture");



                    }else if(Method == 0){
                        Logger.log(logTag, "bridgeGetInfoResult>>>>>>>>"+message.toString());
                        String currentURL = jsonObject.getString("URL");
                        String title = jsonObject.getString("Title");
                        boolean hasSearch = jsonObject.getBoolean("HasSearch");

                        mRightImgSearch.setVisibility(hasSearch?View.VISIBLE:View.INVISIBLE);

                        // An empty Title falls back to the default store title.
                        mTextTitle.setText(TextUtils.isEmpty(title)?getString(R.string.online_store_page_title): title);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Exposes this activity to page script as androidApp; from API 17 on, only methods marked
        // @JavascriptInterface, here payWithPayReqJSon, can be called from the page.
        mWebView.addJavascriptInterface(OnLineWebActivity.this,"androidApp");

        mWebView.loadUrl(urlStr);

    }

    private String extractHost(String url) {
        String s =  url.replace("http://", "").replace("https://", "");
        if(s.contains("/")){
            s = s.substring(0,s.indexOf('/'));
        }
        return s;
    }

    /**
     * Opens the share sheet with the values from the last Method 1 alert, with WechatMoments
     * hidden from the platform list.
     */
    private void showShareDialog(String shareUrl, String shareTitle, String shareContent, String sharePicture) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareContent);
        oks.setImageUrl(sharePicture);
        oks.setUrl(shareUrl);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.show(this);
    }

    /**
     * 请求微信支付
     */
    private void requestWeixinOrder() {
        // Sends orderId with the pay_version string; orderId must already have been set by
        // startPay.
        CloudModule.getInstance().sendBoundPair(orderId, getResources().getString(R.string.pay_version));
    }
    /**
     * Builds a PayReq from the order JSON fields appid, partnerid, prepayid, package, noncestr,
     * timestamp and sign, then hands it to the WeChat app; the outcome returns through the
     * PAY_RESULT receiver. A null JSON object, or no installed WeChat app, ends with a toast
     * instead.
     */
    @Override
    public void startWeixinPay(JSONObject jsonObject) {
        if (jsonObject == null) {
            ToastUtils.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            return;
        }
        String appId = jsonObject.optString("appid");
        String nonceStr = jsonObject.optString("noncestr");
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        wxApi.registerApp(appId);
        if (wxApi.isWXAppInstalled()) {
            PayReq payReq = new PayReq();
            payReq.appId = appId;
            payReq.partnerId = jsonObject.optString("partnerid");
            payReq.prepayId = jsonObject.optString("prepayid");
            payReq.packageValue = jsonObject.optString("package");
            payReq.nonceStr = jsonObject.optString("noncestr");
            payReq.timeStamp = jsonObject.optString("timestamp");
            payReq.sign = jsonObject.optString("sign");
            wxApi.sendReq(payReq);
        } else {
            closeDialog();
            Toast.makeText(getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void checkPayResult() {
        if(mWebView!=null){
            // The load is queued on mainHandler rather than run on the caller's thread. The check
            // page receives the current orderId, which is null if startPay has not run.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("http://203.0.113.10:9201/dashboard-store/pay/wechat/check?isApp=1&order_id="+orderId);
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        if(mWebView == null){
            finish();
        }
        if(this.loadErrorFlag){
            finish();

        }
        // An open page search is closed first. Otherwise, the page's own naBridgeGoBack handles
        // going back while the WebView has history, and the screen closes once it has none.
        if(searchShowing){
            mRightImgSearch.setVisibility(View.VISIBLE);
            mWebView.loadUrl("javascript:naBridgeOutSearch()");

            searchShowing = false;
        }else{
            if(mWebView.canGoBack()){
                mWebView.loadUrl("javascript:naBridgeGoBack()");
            }else{
                finish();

            }
        }



    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onlineweb;
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // With the share button visible, which marks a goods page, back steps back through
                // onBackPressed; on any other page it closes the screen at once.
                if(mRightImage.getVisibility() == View.VISIBLE){
                    onBackPressed();
                }else{
                    finish();
                }

                break;

            case R.id.right_img:
                showShareDialog(shareUrl,shareTitle,shareContent,sharePicture);
                break;

            case R.id.right_img_my:
                mWebView.loadUrl("javascript:naBridgeGoUser()");
                break;

            case R.id.right_img_search:
                // The search icon stays hidden while the page search is open, and onBackPressed
                // shows it again.
                searchShowing = true;
                mWebView.loadUrl("javascript:naBridgeOpenSearch()");
                mRightImgSearch.setVisibility(View.INVISIBLE);

                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in handleIntent. The WebView is nulled after
        // destroy so that the null checks in onPause, onResume and checkPayResult skip it.
        unregisterReceiver(payResultReceiver);
        if(mWebView!=null){
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mWebView!=null){
            // Forwards the activity's pause and resume to the WebView.
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
       if(mWebView!=null){
            mWebView.onResume();
        }
    }

    /**
     * Entry point for page script, e.g.
     * androidApp.payWithPayReqJSon('{"PayMent":1,"OrderId":"A1"}'), which sets payType 1 and sends
     * "A1" through cancelPay. WebView invokes it on its own bridge thread, not the UI thread.
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void payWithPayReqJSon(String payJson){
        JSONObject jsonObject = null;
        String orderId = "";
        int paymentType = -1;
        try {
            jsonObject = new JSONObject(payJson);
            paymentType = jsonObject.optInt("PayMent");
            orderId  = jsonObject.optString("OrderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // paymentType stays -1 only when the string is not valid JSON, because optInt gives 0 for
        // a missing PayMent; 0, 2 or any other value except 1 then selects payType 2.
        if(paymentType == -1) {
            ToastUtils.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            return;
        }

        // A missing or empty OrderId shows the failure toast, and no payment starts.
        if(!TextUtils.isEmpty(orderId)){
            payType = (paymentType == 1?1:2);
            startPay(orderId);
        }else{
            ToastUtils.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            return;
        }

    }

    /**
     * Sends the stored orderId through sendRecordRequest; startPay reaches this for payType 1.
     */
    public void cancelPay() {
        CloudModule.getInstance().sendRecordRequest(orderId);
    }
    /**
     * Shared by startPay, requestWeixinOrder, cancelPay and checkPayResult; the local orderId in
     * payWithPayReqJSon is separate and is passed in here.
     */
    String orderId;
    public void startPay(String orderId) {
        this.orderId = orderId;
        // payType 2 goes through requestWeixinOrder and 1 through cancelPay; any other value only
        // stores the orderId.
        if (payType == 2) {
            requestWeixinOrder();
        }else{
            if (payType == 1) {
                cancelPay();
            }
        }
    }

}
