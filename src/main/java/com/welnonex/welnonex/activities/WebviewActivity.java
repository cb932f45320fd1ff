/*
 * Loads the given URL into an in-app WebView under the given title, with the menu button hidden
 * and the back button shown.
 */
package com.welnonex.welnonex.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.Util;

/**
 * Shows the page of the "url" extra inside the app under the "title" extra; links open in the same
 * view. Back closes the screen.
 */
public class WebviewActivity extends BaseActivity {

    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getIntent().getStringExtra("title"));

        // JavaScript and DOM storage are on so that pages driven by scripts work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without a WebViewClient, tapping a link would hand the URL to an external browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra, the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }
}
