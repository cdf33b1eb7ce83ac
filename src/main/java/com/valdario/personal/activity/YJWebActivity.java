package com.valdario.personal.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.personal.R;

/**
 * Shows the web page of the "url" extra under the "title" extra (agreements, help pages, the
 * company site). Links on the page open in the same view.
 */
@Route(path = RoutePath.YJWebActivity)
public class YJWebActivity extends ToolbarBaseActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yj_web;
    }

    @Override
    protected void initView() {
        setToolBarTitle(getIntent().getStringExtra("title"));
        mWebView = findViewById(R.id.web_view);
        // The pages route by the address' #fragment in script
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initEvent() {

    }
}
