/*
 * Shows a web page inside the app. start puts the address under the "action" extra, and onCreate
 * reads it back, enables JavaScript on the bound WebView and loads the page. Setting a plain
 * WebViewClient makes link navigation load in this WebView rather than being handed to another
 * app. The header adds a title and a back icon that closes the screen.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity;

public class SystemReplyActivity extends BaseActivity {
    @Bind(R.id.web_view)
    WebView webView;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, SystemReplyActivity.class);
        starter.putExtra("action", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_reply_h5);
        String action = getIntent().getStringExtra("action");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(action);
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 新闻详情");
        setCommonLeft(R.drawable.home_navigation_back, "", v -> onBackClick(v));
    }

    final void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }
}
