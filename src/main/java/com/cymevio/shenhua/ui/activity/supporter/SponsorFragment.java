package com.cymevio.shenhua.ui.activity.supporter;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.ui.common.BaseFragment;

/**
 * Sponsors page of the side menu: the club's sponsor web page (AppConfig.sponsorUrl), shown in the
 * page like the club pages show theirs. Links open in the same view.
 */
public class SponsorFragment extends BaseFragment {

    private WebView webView;

    public static SponsorFragment newInstance() {
        return new SponsorFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sponsor;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        webView = (WebView) view.findViewById(R.id.sponsorWebView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(AppConfig.sponsorUrl);
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }
}
