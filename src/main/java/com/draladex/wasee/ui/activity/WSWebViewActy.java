/*
 * Shows a single web page in a WebView under a white toolbar and lets the page supply its own
 * share data. The caller passes the URL and an optional title through start(), and onCreate reads
 * them back. After every page load, injected scripts read share meta tags and pass their contents
 * to ShareJsBridge, which stores them in the share fields. If the page's share flag is "1", the
 * bridge reveals a toolbar share button, and a tap on it opens ShareDialog with those fields. The
 * shared URL gets the current user's code appended as a query.
 */
package com.draladex.wasee.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.base.activity.BaseToolbarActivity;
import com.draladex.wasee.R;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.view.dialog.ShareDialog;

public class WSWebViewActy extends BaseToolbarActivity {
    private WebView webView;
    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;

    /**
     * Stays empty unless the intent carries a non-empty title, and onPageFinished then falls back
     * to the page's own title.
     */
    private String title = "";
    /**
     * The four share fields start empty and are overwritten only by ShareJsBridge, so a page
     * without the matching meta tag leaves the value from an earlier page or "".
     */
    private String shareTitle = "";
    private String shareImage = "";
    private String shareUrl = "";
    private String shareDesc = "";
    private String url;

    /**
     * @param title   传空会默认使用 web 页面 title
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WSWebViewActy.class);
        // An empty title is never put in the intent, so onCreate sees null and keeps the
        // page-title fallback.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        }
        // The URL is read here so that it is already set when loadWebPage passes it to the
        // WebView.
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_webview;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();
        webView = (WebView) findViewById(R.id.web_view);

        loadWebPage();
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.toolbar_right_image_btn:
                String weCode = UserCache.getInstance().getUser().getWono();

                String shareCode = "?waseecode=" + weCode + "&share=1";

                new ShareDialog(this, shareTitle, shareImage, shareUrl + shareCode, shareDesc).show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the WebView's history, and only when there is none
        // left does it fall through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads a blank document and clears history before tearing down, and detaches the view
            // from its parent because WebView.destroy expects it to be out of the view hierarchy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes the guard above skip a second teardown.
            webView = null;
        }
        super.onDestroy();
    }

    @SuppressLint("JavascriptInterface")
    public void loadWebPage() {
        //开启 JavaScript 支持
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);
        // The same bridge class is registered under two names with separate instances, and both
        // write this activity's fields. The injected scripts below call it through "java_obj".
        webView.setWebChromeClient(new WebChromeClient());
        configureWebSettings();
        //使用自己的交互
        webView.addJavascriptInterface(new ShareJsBridge(), "java_obj");
        webView.addJavascriptInterface(new ShareJsBridge(), "wasee");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page never shows.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the user follows loads in this same WebView, and returning true stops
                // the system from handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                String pageTitle = webView.getTitle();
                // An explicit title from the intent always wins over the page title.
                if (TextUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                    toolbarHelper.setTitleText(pageTitle);
                } else {
                    setTitle(title);
                    toolbarHelper.setTitleText(title);
                }

                // Each script reads one meta tag's content attribute and passes it to the bridge.
                // If a tag is missing, querySelector returns null and the script throws inside the
                // page, so that setter is not called.
                view.loadUrl("javascript:window.java_obj.share(document.querySelector('meta[name=\"share\"]').getAttribute('content'));");
                view.loadUrl("javascript:window.java_obj.shareTile(document.querySelector('meta[name=\"share_title\"]').getAttribute('content'));");
                view.loadUrl("javascript:window.java_obj.shareImg(document.querySelector('meta[name=\"share_img\"]').getAttribute('content'));");
                view.loadUrl("javascript:window.java_obj.shareUrl(document.querySelector('meta[name=\"share_url\"]').getAttribute('content'));");
                view.loadUrl("javascript:window.java_obj.shareDes(document.querySelector('meta[name=\"share_des\"]').getAttribute('content'));");
            }
        });
    }

    private void configureWebSettings() {
        // Enables an 8 MB application cache in the app's cache directory. LOAD_CACHE_ELSE_NETWORK
        // serves a cached copy whenever one exists, even a stale one, and goes to the network only
        // otherwise.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDatabaseEnabled(true);

    }


    /**
     * WebView calls these methods on its own background thread, not the UI thread. The setters
     * only store strings, while share switches to the UI thread because it changes toolbar views.
     */
    public final class ShareJsBridge {
        @JavascriptInterface
        public void showSource(String html) {
            Log.e("test", "showSource: " + html);
        }

        @JavascriptInterface
        public void shareTile(String html) {
            shareTitle = html;
            Log.e("test", "showDescription: " + html);
        }

        @JavascriptInterface
        public void shareImg(String html) {
            shareImage = html;
            Log.e("test", "showDescription: " + html);
        }

        @JavascriptInterface
        public void shareUrl(String html) {
            shareUrl = html;
            Log.e("test", "showDescription: " + html);
        }

        @JavascriptInterface
        public void shareDes(String html) {
            shareDesc = html;
            Log.e("test", "showDescription: " + html);
        }

        @JavascriptInterface
        public void share(String html) {
            Log.e("test", "share: " + html);
            // Only the exact string "1" shows the share button. Any other value, or no call at
            // all, leaves the toolbar without it.
            if ("1".equals(html)) {
                WSWebViewActy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toolbarHelper.setRightImage(R.drawable.icon_toolbar_share, WSWebViewActy.this);
                        toolbarHelper.getRightImageView().setColorFilter(Color.BLACK);
                    }
                });

            }
        }
    }
}
