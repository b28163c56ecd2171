/*
 * Tests the web page screen. It loads the url from its intent, takes its title from the title
 * extra once the page finishes, and exposes ShareJsBridge to scripts as java_obj. After the page's
 * script sends a share URL and calls share, the toolbar's share button appears. That button opens
 * a dialog that closes once a share target is picked.
 */
package com.draladex.wasee.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WSWebViewActyTest extends AppTestBase {

    @Test
    public void showsThePageAndSharesItWhenThePageAsks() throws Exception {
        login("reader");
        String url = "http://www.service.example/commonProblem.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSWebViewActy.class)
                .putExtra("url", url).putExtra("title", "常见问题");
        // The url and title extras are what the screen reads at start, and the url must be the one
        // loaded.
        WSWebViewActy activity = Robolectric.buildActivity(WSWebViewActy.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf(webView);
        assertEquals(url, page.getLastLoadedUrl());

        // The page has loaded and its script calls the bridge with its share meta tags.
        page.getWebViewClient().onPageFinished(webView, url);
        assertEquals("常见问题", activity.getTitle().toString());
        // The bridge is fetched by its script name and called directly, in the page's order: the
        // share URL first, then share with "1".
        WSWebViewActy.ShareJsBridge bridge = (WSWebViewActy.ShareJsBridge) page.getJavascriptInterface("java_obj");
        bridge.shareUrl("http://www.service.example/share.html");
        bridge.share("1");
        // The share button is shown in a later step, so its visibility is awaited.
        waitFor(() -> activity.findViewById(R.id.toolbar_right_image_btn).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.toolbar_right_image_btn).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.wechat_btn).performClick();
        assertFalse(share.isShowing());
        // The log under the tag "test" must show that the share callback reported success.
        assertTrue(ShadowLog.getLogsForTag("test").stream().anyMatch(log -> log.msg.equals("分享事件回调 成功")));
    }
}
