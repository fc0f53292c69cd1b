/*
 * Shows the intent's URL in a WebView with JavaScript and DOM storage turned on. The plain
 * WebViewClient keeps link taps inside the view. The bar's back arrow goes through onBackPressed,
 * so it also walks back through the page history, while the right button finishes at once.
 */
package com.cynelin.shipper.ui.platform;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.shipper.R;

/**
 * The in-app web page: extras "title" (the bar's title), "url" (the page) and "showRightText"
 * (the bar's "关闭", which closes the screen at once). Back goes back in the page's history first.
 */
public class WebViewActivity extends BaseActivity {

    @ViewInjector.ViewId(id = R.id.toolbar)
    NavigationTopView toolbar;

    @ViewInjector.ViewId(id = R.id.webView)
    WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_webview, this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Routed through onBackPressed rather than finish, so the arrow steps back through the
        // page history too.
        toolbar.setOnBackClickListener(view -> onBackPressed());
        toolbar.setRightClickListener(view -> finish());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        toolbar.setTitleText(getIntent().getStringExtra("title"));
        // The close button is hidden unless the caller passes showRightText as true; the default
        // is false.
        if (!getIntent().getBooleanExtra("showRightText", false)) {
            toolbar.findViewById(R.id.fw_navigation_right).setVisibility(View.GONE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without a client set, a tapped link would be handed to an outside browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only once no page history remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
