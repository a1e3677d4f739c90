/*
 * Holds the fallback URI for the web page screen and applies its WebView settings. It does not
 * react to platform or device results. The activity sets the URI from its intent and reads it back
 * in its error, title and Back-key handling.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;

/**
 * 内置 Web 视图控制逻辑
 */
public class WebPagePresenter extends BasePresenter<Object> {

    /**
     * Fallback address; null until setLocalUri runs, and it may stay null or empty.
     */
    private String localUri;


    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }


    /**
     * 设置 Web 视图参数
     *
     * @param settings Web 视图参数
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configureSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true); // 支持执行 JavaScript 脚本
        settings.setUseWideViewPort(true); // 支持显示大视窗
        settings.setLoadWithOverviewMode(true); // 支持自适应屏幕
        settings.setSupportZoom(true); // 支持视图缩放
        settings.setBuiltInZoomControls(true); // 支持嵌入缩放控件
        settings.setDisplayZoomControls(false); // 不显示缩放控件
        settings.setSupportMultipleWindows(true);
        // LOAD_DEFAULT uses cached content while it is still valid and the network otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // The cache path is the activity's external cache directory, so the presenter's activity
        // must be set before configureSettings is called.
        String cacheDirPath = activity.getExternalCacheDir().getAbsolutePath();
        settings.setAppCachePath(cacheDirPath);

        settings.setAllowFileAccess(true); // 支持文件读取
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }


    public String getLocalUri() {
        return localUri;
    }

}
