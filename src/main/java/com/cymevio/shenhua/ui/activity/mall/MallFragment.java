/*
 * Hosts a web mall page in a WebView and links it to native login and payment. When the view is
 * created, it registers with EventBus, sets up the WebView with a script object named app, and
 * loads the mall URL with device and user query parameters. The page calls app.order or
 * app.checkLogin with JSON, which is parsed into h5Model. That model then starts either
 * AlipayPayer or WXApiConnector. Payment results arrive through the payer callback or an EventBus
 * event, and each one loads h5Model.backUrl with an issuccess flag; the page reloads whenever the
 * fragment is shown again.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.mall.H5model;
import com.cymevio.shenhua.events.LoginEvent;
import com.cymevio.shenhua.events.LogoutEvent;
import com.cymevio.shenhua.events.pay.WechatPayFailEvent;
import com.cymevio.shenhua.events.pay.WechatPaySuccessEvent;
import com.cymevio.shenhua.pay.AlipayPayer;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.wxapi.WXApiConnector;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

public class MallFragment extends BaseFragment {
    /**
     * Created on the first order with payType 2 and then reused, so its callback is installed only
     * once.
     */
    AlipayPayer payHelper;
    /**
     * Base URL without a query string; buildUrl adds fresh user parameters on every load.
     */
    private String currentUrl;
    /**
     * The last JSON message from the page; each order or login check replaces it, and the payment
     * callbacks and events read backUrl and userId from the latest one.
     */
    private H5model h5Model;
    @Bind({R.id.mall_webview})
    WebView mMallWebview;
    @Bind({R.id.pb})
    ProgressBar mPb;
    private boolean paySuccess = false;
    /**
     * Records which payment path was started last: 1 for WXApiConnector, 2 for AlipayPayer.
     */
    private int payStep;

    @OnClick({R.id.mall_tv})
    public void onPayCLidk() {
        this.mMallWebview.loadUrl("javascript:getUserId('hello world')");
    }

    @OnClick({R.id.mall_wechat_tv})
    public void onPayWechatCLidk() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The guard matters because EventBus register throws if the subscriber is already
        // registered, and the view can be created again while this fragment instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stored so that onHiddenChanged can rebuild the URL with the current login state.
        this.currentUrl = AppConfig.mallUrl;
        // Must run before the first loadUrl, so the app bridge and both clients are in place for
        // that first page.
        initWebView();
        this.mMallWebview.loadUrl(buildUrl(this.currentUrl));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint({"JavascriptInterface"})
    private void initWebView() {
        WebSettings settings = this.mMallWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(2);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        this.mMallWebview.setHorizontalScrollBarEnabled(false);
        this.mMallWebview.setHorizontalScrollbarOverlay(false);
        // Page script sees this as window.app; from API 17 on, only methods marked
        // @JavascriptInterface can be called from the page.
        this.mMallWebview.addJavascriptInterface(new MallJsBridge(), "app");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an HTTPS page is never allowed to load HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // onShowCustomView is empty, so the page's requests to show a custom view are ignored.
        this.mMallWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            }
        });
        this.mMallWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-HTTP(S) schemes return false so the WebView handles them itself; HTTP(S)
                // links are loaded into this same WebView, and the call reports them as handled.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    return false;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar shows from page start until onPageFinished or onReceivedError
                // hides it.
                MallFragment.this.mPb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MallFragment.this.mPb.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MallFragment.this.mPb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }

    private String buildUrl(String url) {
        // With no logged-in user, userName and userId are sent empty, e.g. base X gives
        // X?deviceToken=<token>&userName=&userId=. A '?' is always appended, so the base URL must
        // not already carry a query.
        if (UserManager2.getInstance().getUserId() == null) {
            return url + "?deviceToken=" + PriceFormatter.getDeviceToken() + "&userName=&userId=";
        }
        // Only the user name is URL-encoded; the userId is appended exactly as stored.
        return url + "?deviceToken=" + PriceFormatter.getDeviceToken() + "&userName=" + URLEncoder.encode(UserManager2.getInstance().getUserName()) + "&userId=" + UserManager2.getInstance().getUserId();
    }

    public void onCheckLogin(String param) {
        this.h5Model = new Gson().fromJson(param, H5model.class);
        // A loginStatu of 0 opens LoginActivity and any other value does nothing; the LoginEvent
        // handler below is what later pushes the user id into the page.
        if (this.h5Model.loginStatu == 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    public void onOrder(String param) {
        this.h5Model = new Gson().fromJson(param, H5model.class);
        // A payType of 2 uses AlipayPayer; every other value uses WXApiConnector.
        if (this.h5Model.payType == 2) {
            startAlternatePay();
        } else {
            startWechatPay();
        }
    }

    void startWechatPay() {
        this.payStep = 1;
        // With no pay payload, the message from the JSON is shown as a toast and no payment is
        // started.
        if (this.h5Model.pay != null) {
            WXApiConnector.getInstance().pay(this.h5Model.pay);
        } else {
            ToastUtil.showToast(this.h5Model.message);
        }
    }

    void startAlternatePay() {
        if (this.payHelper == null) {
            this.payHelper = new AlipayPayer(getActivity());
            this.payHelper.setCallback(new AlipayPayer.PayCallback() {
                @Override
                public void onSuccess() {
                    ToastUtil.showToast("支付成功");
                    MallFragment.this.mMallWebview.loadUrl(MallFragment.this.h5Model.backUrl + "issuccess=0&userId=" + MallFragment.this.h5Model.userId);
                }

                @Override
                public void onFailure(String reason) {
                    ToastUtil.showToast("支付失败,请重新尝试");
                    MallFragment.this.mMallWebview.loadUrl(MallFragment.this.h5Model.backUrl + "issuccess=1&userId=" + MallFragment.this.h5Model.userId);
                }

                @Override
                public void onPending() {
                    // Posts message 1 to messageHandler and then reports success to the page.
                    MallFragment.this.messageHandler.sendEmptyMessage(1);
                    MallFragment.this.mMallWebview.loadUrl(MallFragment.this.h5Model.backUrl + "issuccess=0&userId=" + MallFragment.this.h5Model.userId);
                }
            });
        }
        this.payStep = 2;
        if (this.h5Model.pay != null) {
            this.payHelper.pay(this.h5Model.pay);
        } else {
            ToastUtil.showToast(this.h5Model.message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache and history, removes child views and then destroys the WebView; after
        // destroy the view must not be used, so the field is set to null.
        if (this.mMallWebview != null) {
            this.mMallWebview.getSettings().setBuiltInZoomControls(true);
            this.mMallWebview.clearCache(true);
            this.mMallWebview.clearHistory();
            this.mMallWebview.removeAllViews();
            this.mMallWebview.destroy();
            this.mMallWebview = null;
        }
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * WebView calls these methods from its own background thread, not the main thread, so order
     * and checkLogin run on that thread.
     */
    private class MallJsBridge {
        @JavascriptInterface
        public void order(String param) {
            MallFragment.this.onOrder(param);
        }

        @JavascriptInterface
        public void checkLogin(String param) {
            MallFragment.this.onCheckLogin(param);
        }
    }

    /**
     * Delivered through EventBus after a WXApiConnector payment; it builds the same issuccess=0
     * URL as the AlipayPayer success callback.
     */
    public void onEvent(WechatPaySuccessEvent wechatPaySuccessEvent) {
        this.paySuccess = true;
        this.mMallWebview.loadUrl(this.h5Model.backUrl + "issuccess=0&userId=" + this.h5Model.userId);
    }

    /**
     * A failed WXApiConnector payment reports issuccess=1, matching the AlipayPayer failure
     * callback.
     */
    public void onEvent(WechatPayFailEvent wechatPayFailEvent) {
        this.paySuccess = false;
        this.mMallWebview.loadUrl(this.h5Model.backUrl + "issuccess=1&userId=" + this.h5Model.userId);
    }

    public void onEvent(LoginEvent event) {
        // Passes the logged-in user id to the page's getUserId function as a single-quoted script
        // string.
        this.mMallWebview.loadUrl("javascript:getUserId('" + UserManager2.getInstance().getUserId() + "');");
    }

    public void onEvent(LogoutEvent event) {
        Log.e("-----", "退出登录成功result :");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible again, the page reloads with fresh user
        // parameters, so a login or logout done elsewhere takes effect.
        if (!hidden) {
            this.mMallWebview.loadUrl(buildUrl(this.currentUrl));
        }
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, including the 1 sent by the pending payment callback, falls to the
            // default branch and is ignored.
            switch (msg.what) {
                default:
                    return;
            }
        }
    };
}
