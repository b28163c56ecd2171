/*
 * A BaseActivity screen with a single WebView: it reports its data as ready at once, then loads
 * the URL from the intent with JavaScript on and sets the activity title each time a page finishes
 * loading.
 */
package doll.leba.com.doll.module.webpage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import doll.leba.com.doll.R;
import doll.leba.com.doll.base.BaseActivity;

/**
 * Shows the page named by the "web_url" extra, with the page's own title.
 */
public class SDKWebpageActivity extends BaseActivity {

    @Override
    protected void requestData() {
        // There is nothing to fetch, so the success message is posted to mHandler at once.
        mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS_CODE);
    }

    @Override
    protected void init() {
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The title is read only after loading, so it holds the page's own title, and each
                // later navigation replaces it.
                setTitle(view.getTitle());
            }
        });
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sdk_activity_webpage;
    }
}
