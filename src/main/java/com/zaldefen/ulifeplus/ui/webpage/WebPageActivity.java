/*
 * Shows a web page in a WebView with a title bar, a back button and an optional agree button.
 * start passes the title, the main URL and a local fallback URI. handleIntent stores the fallback
 * in WebPagePresenter, configures the WebView, hooks its callbacks and then loads the main URL.
 * When loading fails or the page title looks like an error, the fallback URI is loaded instead.
 * agree can be reached from the button and from page script; it records consent and moves on to
 * the login screen.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;
import debug.log.util.core.Logger;

/**
 * 功能：显示应用内Web页面
 */
public class WebPageActivity extends BaseActivity<WebPagePresenter> {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    /**
     * Set in handleIntent and read in initData, so the button shows only if handleIntent runs
     * first. start does not put isShowAgree, so pages opened through start keep this false.
     */
    boolean showAgree = false;
    /**
     * localUri may be null or empty, in which case no fallback is used.
     */
    public static void start(Activity context, String pageTitle, String url, String localUri) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("EXTRA_PAGE_TITLE", pageTitle);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_LOCAL_URI", localUri);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        showAgree =intent.getBooleanExtra("isShowAgree",false);

        presenter.setLocalUri(intent.getStringExtra("EXTRA_LOCAL_URI"));

        mTextTitle.setText(intent.getStringExtra("EXTRA_PAGE_TITLE"));
        presenter.configureSettings(mWebView.getSettings());
        // Exposes this activity to page script under that name; agree is its only method marked
        // for script access.
        mWebView.addJavascriptInterface(this, "WebPageActivityCM");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.log("WebPageActivity" , "onPageFinished");
                super.onPageFinished(view, url);
                // Closes the loading dialog opened in onPageStarted.
                closeDialog();
                Logger.log("WebPageActivity" ,"dismissLoading");

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.log("WebPageActivity" , "onPageStarted");
                // Any open dialog is closed first so that each page start shows a single loading
                // dialog.
                closeDialog();
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
                Logger.log("WebPageActivity" ,"showLoading");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.log("WebPageActivity" ,"onReceivedError >>> errorCode=" + errorCode);
                //此处保留接口。当一个地个加载不正常的时候，就可以加载另外一个地址
                if (!TextUtils.isEmpty(presenter.getLocalUri())) {
                    // Falls back to the local URI when one was given; with none, the error page
                    // stays.
                    view.loadUrl(presenter.getLocalUri());
                }
            }
            //WebView加载web资源
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.log("WebPageActivity" ,  "shouldOverrideUrlLoading");
                //返回值决定了是WebView加载这个url  还是你来加载这个url
                //return false: WebView加载这个url
                //return true; 你来加载这个url
                return false;
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //WebView加载网页的进度
                super.onProgressChanged(view, newProgress);
                Logger.log("WebPageActivity" ,  "onProgressChanged >>> newProgress=" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                //web页面的标题
                super.onReceivedTitle(view, title);
                Logger.log("WebPageActivity" ,  "onReceivedTitle >>> title=" + title);
                // The title check applies only when a fallback exists. For example, "500 Internal
                // Server Error" matches, and "Page Error" matches after lowercasing to "page
                // error"; "Welcome" does not.
                if (!TextUtils.isEmpty(presenter.getLocalUri()))
                    if (!TextUtils.isEmpty(title)) {
                        if (title.contains("404") || title.contains("500") || title.toLowerCase().contains("error")) {
                            view.loadUrl(presenter.getLocalUri());
                        }
                    }
            }

        });
        // Loaded last so the settings and clients set above apply to this first load.
        mWebView.loadUrl(intent.getStringExtra("EXTRA_URL"));
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The click handler is attached only when the button is shown; otherwise the button keeps
        // the visibility set in its layout.
        if(showAgree)
        {
            btnAgree.setVisibility(View.VISIBLE);
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agree();
                }
            });
        }
    }
    @OnClick({ R.id.back_img})
    public void onViewClicked() {
        // Calls onBackPressed directly, which bypasses onKeyDown, so this button leaves the screen
        // without stepping back through WebView history.
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webpage;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before super.onDestroy so its resources are released
            // together with the activity.
            mWebView.destroy();
        }
        super.onDestroy();
    }
    @JavascriptInterface
    public void agree() {
        // Saves consent under SP_AGREE, then replaces this screen with the login screen.
        PreferenceUtils.putBoolean("SP_AGREE", true);
        startActivityAndFinish(LoginActivityCM.class);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log("WebPageActivity" ,"mWebView.getUrl()=" + mWebView.getUrl());
        Logger.log("WebPageActivity" ,"presenter.getLocalUri()=" + presenter.getLocalUri());
        // While the fallback page is showing, Back leaves the screen instead of walking the
        // history. On any other page, Back steps back in the WebView when it can.
        if (!TextUtils.equals(mWebView.getUrl(), presenter.getLocalUri())) {
            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) { //表示按返回键 时的操作
                //后退
                mWebView.goBack();
                //已处理
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
