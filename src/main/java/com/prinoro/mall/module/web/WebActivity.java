/*
 * Screen reached through the "/web/view" route. Its url and title extras are copied into the
 * public fields before initData runs. initData builds the layout, sets the title and configures a
 * WebView with JavaScript and DOM storage, then loads the url. Back presses step through the page
 * history, and the WebView is destroyed with the activity.
 */
package com.prinoro.mall.module.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;

/**
 * 网页（协议、活动、H5 支付等），参数 url、title
 */
@Route(path = "/web/view")
public class WebActivity extends BaseBarActivity {

    @Autowired
    public String url;

    @Autowired
    public String title;

    public WebView webView;

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        // A missing title extra shows an empty title instead of null.
        setTitle(title == null ? "" : title);
        webView = findView(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 页面内的链接留在当前页打开
        webView.setWebViewClient(new WebViewClient());
        // With no url extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 网页能后退时先后退
     */
    @Override
    public boolean interceptBackPress2() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // webView is still null if initData never ran.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
