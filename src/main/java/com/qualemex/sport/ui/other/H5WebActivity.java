/*
 * Shows a web page in a WebView under a title bar with a progress bar, taking the title and the
 * address from the intent extras. initView wires the views and settings and starts the load.
 * onKeyDown and onDestroy rely on webView having been set there.
 */
package com.qualemex.sport.ui.other;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;

/**
 * 网页页面：标题栏显示 "title"，WebView 打开 "url"（用户协议、隐私政策、轮播图链接）。
 * 返回键先在网页内后退，退到第一页再关闭页面。
 */
public class H5WebActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        setTitle((View) findViewById(R.id.topview));
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        TextView title = (TextView) findViewById(R.id.h5web_title);
        progressBar = (ProgressBar) findViewById(R.id.h5web_progress);
        webView = (WebView) findViewById(R.id.h5web_wv);
        findViewById(R.id.h5web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String titleStr = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // A missing title extra is shown as an empty title.
        title.setText(titleStr == null ? "" : titleStr);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on. Wide view port together with overview mode
        // zooms out a page wider than the screen so its full width fits.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside this page rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar follows load progress from 0 to 100 and hides once a page reports 100.
                // It shows again when a later navigation reports less.
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        // With no url the WebView stays blank; the page still opens and shows only its title.
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            // Returning true consumes the key, so the same press does not also close the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped and the WebView destroyed before super.onDestroy. webView is
            // still null here if initView never set it.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
