/*
 * Robolectric tests of the web page screen. open starts it with a title, the page URL and a local
 * fallback URI. The tests then call the WebViewClient and WebChromeClient the screen installed, as
 * the WebView itself would, and read the last loaded URL from the ShadowWebView.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zaldefen.ulifeplus.util.AppManager;

import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }
    /**
     * The fallback differs from the page, so the last loaded URL tells which of the two the screen
     * chose.
     */
    private static final String PAGE = "file:///android_res/raw/user_agreement.html";
    private static final String LOCAL = "file:///android_res/raw/local_page.html";

    private WebPageActivity open() {
        // Set before the screen is created by the open call below.
        AppManager.getInstance().setCurrentIndex(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra("EXTRA_PAGE_TITLE", "User agreement").putExtra("EXTRA_URL", PAGE).putExtra("EXTRA_LOCAL_URI", LOCAL);
        return CloudTestHelper.open(WebPageActivity.class, intent);
    }

    /** Web page: the titled page loads, and a link in it is followed by the page itself. */
    @Test
    public void loadsThePageAndFollowsItsLinks() {
        WebPageActivity page = open();
        assertEquals("User agreement", page.mTextTitle.getText().toString());
        assertEquals(PAGE, shadowOf(page.mWebView).getLastLoadedUrl());
        // The cast picks the WebResourceRequest overload, since a bare null would match both
        // shouldOverrideUrlLoading methods; false means the WebView follows the link itself.
        assertFalse(shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, (android.webkit.WebResourceRequest) null));
    }

    /** A load error, or an error page's title, falls back to the local page; a normal title keeps the page. */
    @Test
    public void errorsFallBackToTheLocalPage() {
        WebPageActivity page = open();
        WebView web = page.mWebView;
        ShadowWebView shadow = shadowOf(web);
        // A normal title must leave the page as the last one loaded.
        shadow.getWebChromeClient().onReceivedTitle(web, "User agreement");
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        assertEquals(LOCAL, shadow.getLastLoadedUrl());

        // The page is loaded again first, so the check after the error sees a new fallback rather
        // than the one the title caused.
        web.loadUrl(PAGE);
        // Calls the onReceivedError overload that takes an error code, a description and the
        // failing URL.
        shadow.getWebViewClient().onReceivedError(web, -2, "host lookup", PAGE);
        assertEquals(LOCAL, shadow.getLastLoadedUrl());
    }
}
