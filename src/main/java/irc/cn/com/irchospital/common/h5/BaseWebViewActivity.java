package irc.cn.com.irchospital.common.h5;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;

/**
 * A web page screen: loads the "url" extra under the "title" extra (or the page's own title when
 * there is none). The page script reaches the activity's @JavascriptInterface methods as
 * window.android.
 */
public class BaseWebViewActivity extends BaseActivity {

    public WebView webView;
    public ProgressBar progressBar;

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        webView.setId(R.id.webview);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(R.id.progressbar);
        root.addView(webView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        root.addView(progressBar, FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 2));
        setContentView(root);
        String title = getIntent().getStringExtra("title");
        initToolBar(title == null ? "" : title);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView() {
        super.initView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(this, "android");
        // Links on the first page's host open in this view; links to any other host open in a
        // browser, so window.android is reachable only from the pages the screen was opened on.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String start = getIntent().getStringExtra("url");
                if (start == null || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(start).getHost())) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    setTitle(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Loads the page again, e.g. after a payment changed what it shows. */
    protected void refresh() {
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ((FrameLayout) webView.getParent()).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
