/*
 * Shows a web page in a CustomWebView, optionally as a news article with sharing and a result
 * returned to the caller. start packs the URL, news flag, id, News object and launch mode into the
 * intent, and onCreate reads them back and attaches the web view once its container first lays
 * out. initWidget marks the article read, then either loads the URL directly, fetches the article
 * first, or loads the page while reporting a read and refetching the article for the caller. The
 * share dialog, the progress listener and the fullscreen video handling all read fields set along
 * this path, and both back paths route by intentType.
 */
package com.cymevio.shenhua.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.otherapi.tencent.TencentShareHelper;
import com.cymevio.shenhua.otherapi.weibo.WeiboShareActivity;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.main.SplashActivity;
import com.cymevio.shenhua.ui.view.CustomWebView;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.wxapi.WXApiConnector;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

public class BaseWebViewActivity extends BaseActivity {
    /**
     * Base page address; for news opened without a URL it is filled from the fetched article's
     * links in onNewsLoaded, and share URLs are built from it.
     */
    private String webUrl;
    private String shareTitle;
    @Bind(R.id.pb)
    ProgressBar progressBar;
    @Bind(R.id.webview_container)
    LinearLayout mWebViewContainer;
    private CustomWebView webView;
    @Bind(R.id.container)
    ViewGroup rootContainer;
    /**
     * Callback handed over with a fullscreen custom view in onShowCustomView.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private String shareLogo;
    private String shareAbstract;
    /**
     * Time in ms of the last share tap that passed the 500 ms check; it starts at 0, so the first
     * tap always passes.
     */
    private long lastClickTime;
    private News news;
    private boolean isNews = false;
    private int newsId = 0;
    private String shareUrl;
    /**
     * The "1" defaults for nhid and userId are replaced on every accepted share tap with the
     * current user id, which may be null.
     */
    private String nhid="1";
    /**
     * Compared with SplashActivity.openMode to decide what back does.
     */
    private int intentType;
    private String userId = "1";

    /**
     * The cast requires News to be Parcelable. The position and type extras read in setResultNews
     * are not put here and default to 0 unless a caller adds them.
     */
    public static void start(Context context, String webUrl, boolean isNews, int newsId, int intentType, News news) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("is_news", isNews);
        intent.putExtra("news_id", newsId);
        intent.putExtra("news", (Parcelable)news);
        intent.putExtra("intent_type",intentType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webUrl = getIntent().getStringExtra("web_url");
        isNews = getIntent().getBooleanExtra("is_news", false);
        newsId = getIntent().getIntExtra("news_id", 0);
        news = (News) getIntent().getParcelableExtra("news");
        intentType = getIntent().getIntExtra("intent_type",0);
        // The web view is built in code with the application context rather than inflated, and is
        // attached to mWebViewContainer later.
        webView = new CustomWebView(getApplicationContext());
        setContentView(R.layout.activity_web);
        // mWebViewContainer must already be bound at this point. The listener adds the web view on
        // the first layout pass and removes itself, so the view is added once even though global
        // layout fires repeatedly.
        mWebViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWebViewContainer.addView(webView);
                mWebViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Layout params are set after addView and fill the container in both directions.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                webView.setLayoutParams(layoutParams);

            }
        });
    }

    @Override
    protected void initHeader() {
        // The title comes from the web_title extra, which start does not put, so it is null unless
        // the caller adds it.
        setCommonTitle(getIntent().getStringExtra("web_title"));
        setCommonLeft(R.drawable.home_navigation_back, "", BackClickListener.create(this));
    }

    /**
     * From the splash launch mode this opens MainActivity with a null configs list before
     * finishing; any other mode just finishes.
     */
    void onBackClicked(View v) {
        if(intentType!= SplashActivity.openMode){
            finish();
        }else{
            Intent intent = new Intent(this,MainActivity.class);
            intent.putParcelableArrayListExtra(SplashActivity.configsExtra, null);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initWidget() {
        // The fields bound here are used by the progress listener and by onDestroy.
        ButterKnife.bind(this);
        setupShareButton();
        setupWebViewListener();
        //标志这篇文章已被阅读
        Set<Integer> ids = UserManager2.getInstance().getReadNewsIds();
        ids.add(newsId);
        UserManager2.getInstance().saveReadNewsIds(ids);

        // Not news loads webUrl as given; news without a URL fetches the article by id and loads
        // it in onNewsLoaded; news with a URL loads it at once with user parameters and posts a
        // read count, then refetches the article so setResultNews can hand it back.
        if (!isNews) {
            webView.loadUrl(webUrl);
        } else {
            if (EmptyUtils.isEmpty(webUrl)) {
                // bindToLifecycle ties the request to the activity, and results arrive on the main
                // thread because onNewsLoaded touches the web view.
                RetrofitClient.getInstance().getMiscService().getNewsById(newsId).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(NewsLoadedAction.create(this),ErrorAction.create());
            } else {
                webView.loadUrl(buildShareUrl(webUrl));
                // The flatMap discards the read-count response and switches to getNewsById through
                // fetchNews.
                RetrofitClient.getInstance().getMiscService().postNewsReadTimes(newsId, new HashMap<>()).compose(bindToLifecycle()).flatMap(NewsFetchFunction.create(this)).subscribe(NewsResultAction.create(this), ErrorAction.create());
            }
        }
    }

    /**
     * A null article leaves the page unloaded; webUrl is replaced so later shares use the
     * article's links.
     */
    void onNewsLoaded(News loaded) {
        if (loaded != null) {
            news = loaded;
            webUrl = loaded.links;
            webView.loadUrl(buildShareUrl(loaded.links));
        }
    }

    static void onError(Throwable throwable) {

    }

    // ignores the upstream result and reloads the news by id
    rx.Observable fetchNews(Object ignored) {
        return RetrofitClient.getInstance().getMiscService().getNewsById(newsId);
    }

    /**
     * Returns the refreshed article as RESULT_OK together with the position and type extras the
     * activity was launched with (0 if absent); a null result leaves the result unset.
     */
    void setResultNews(News result) {
        if (result != null) {
            Intent intent = new Intent();
            intent.putExtra("news", (Parcelable) result);
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            intent.putExtra("type", getIntent().getIntExtra("type", 0));
            setResult(Activity.RESULT_OK, intent);
        }
    }


    @Override
    protected void setWidgetState() {

    }

    /**
     * 根据是否登录构建完整的url
     * @param webUrl 原始url
     * @return 完整url
     */
    private String buildShareUrl(String webUrl) {
        // With page P and a guest the result is P?deviceToken=<token>&userName=&userId=; a
        // logged-in user gets the URL-encoded user name and the id in those slots.
        if (UserManager2.getInstance().getUserId() == null) {//游客

            return webUrl + "?deviceToken="+PriceFormatter.getDeviceToken()+"&userName=&userId=";
        } else { //已登录
            return webUrl + "?deviceToken="+PriceFormatter.getDeviceToken()+"&userName=" + URLEncoder.encode(UserManager2.getInstance().getUserName())
                    + "&userId=" + UserManager2.getInstance().getUserId();
        }
    }

    private void setupShareButton() {
        // Decided once, from the News passed in the intent; an article fetched later in
        // onNewsLoaded does not add the button.
        if (isNews && news != null) {
            setCommonRight(R.drawable.share_press_selector, ShareClickListener.create(this));
        } else {
            setCommonRight1Gone();
            setCommonRight2Gone();
        }
    }

    void onShareClicked(View v) {
        long tapTime = System.currentTimeMillis();

        // Taps must come more than 500 ms after the last accepted one: after a tap at 1000 ms,
        // taps at 1300 and 1500 are ignored and one at 1501 is accepted.
        if (tapTime - lastClickTime > 500) {
            lastClickTime = tapTime;

            // Missing article fields fall back to a fixed default text for the abstract and title
            // and to an empty logo.
            shareAbstract = news != null && news.abstracts != null ? news.abstracts : "蓝港足球";
            shareTitle = news != null && news.title != null ? news.title : "蓝港足球";

            shareLogo = news != null && news.logo != null ? news.logo : "";
            nhid = UserManager2.getInstance().getUserId();
            userId = UserManager2.getInstance().getUserId();
            // A guest gets webUrl?nhid=&userid=&sharetype=; each channel below then appends its
            // own tag, such as wx_circle.
            if (nhid == null) {
                shareUrl = webUrl + "?nhid=&userid=";
            } else {
                shareUrl = webUrl + "?nhid=" + nhid + "&userid=" + userId;
            }
            shareUrl += "&sharetype=";
            DialogHelper.getInstance().showShareDialog(this, new DialogHelper.ShareListener() {
                @Override
                public void onShareWechatCircle() {
                    if (!WXApiConnector.getInstance().isWXInstalled()) {
                        ToastUtil.showToast("未安装微信");
                    } else {
                        // The abstract is capped at 256 characters: a 300-character abstract sends
                        // its first 256.
                        WXApiConnector.getInstance().shareArticle(true, shareUrl + "wx_circle", shareTitle, shareAbstract.length() > 256 ? shareAbstract.substring(0, 256) : shareAbstract, shareLogo);
                    }
                }

                @Override
                public void onShareWechat() {
                    if (!WXApiConnector.getInstance().isWXInstalled()) {
                        ToastUtil.showToast("未安装微信");
                    } else {
                        WXApiConnector.getInstance().shareArticle(false, shareUrl + "wx_person", shareTitle, shareAbstract.length() > 256 ? shareAbstract.substring(0, 256) : shareAbstract, shareLogo);
                    }
                }

                @Override
                public void onShareQq() {
                    new TencentShareHelper(BaseWebViewActivity.this).shareToQq(shareAbstract.length() > 256 ? shareAbstract.substring(0, 256) : shareAbstract, shareUrl + "qq_person", shareTitle, shareLogo);
                }

                @Override
                public void onShareQzone() {

                    new TencentShareHelper(BaseWebViewActivity.this).shareToQzone(shareAbstract.length() > 256 ? shareAbstract.substring(0, 256) : shareAbstract, shareUrl + "qq_circle", shareTitle, shareLogo);
                }

                @Override
                public void onShareWeibo() {
                    // Weibo uses a 200-character cap and a title padded with a leading space and a
                    // trailing CRLF.
                    String titleWeibo = news != null && news.title != null ? " " + news.title + "\r\n" : "蓝港足球";
                    WeiboShareActivity.startShare(BaseWebViewActivity.this, false, titleWeibo, shareAbstract.length() > 200 ? shareAbstract.substring(0, 200) : shareAbstract, shareUrl + "wb", shareLogo);
                }
            });
        }
    }


    private void setupWebViewListener() {
        // The progress bar and fullscreen video follow the web view's events through this
        // listener.
        webView.setWebViewListener(new ProgressWebViewListener());
    }

    /**
     * Shows the progress bar while a page loads, hides it on finish or error, and moves fullscreen
     * video into rootContainer.
     */
    private class ProgressWebViewListener extends CustomWebView.WebViewListener {
        @Override
        public void onPageStarted() {
            super.onPageStarted();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished() {
            super.onPageFinished();
            progressBar.setVisibility(View.GONE);
        }

        @Override

        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            customViewCallback = callback;

            // onConfigurationChanged adds the fullscreen flag once the orientation becomes
            // landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The video view goes into rootContainer, not into mWebViewContainer.
            rootContainer.addView(view);
        }

        @Override
        public void onHideCustomView(View view) {
            super.onHideCustomView(view);

            // Returns to portrait and removes the custom view that onShowCustomView added.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rootContainer.removeView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page name is the runtime class's simple name, so subclasses report under
        // their own names.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fullscreen in landscape, cleared in any other orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded on the bound container; the web view is detached from it before being destroyed,
        // and its reference is dropped.
        if (mWebViewContainer != null) {
            mWebViewContainer.removeAllViews();
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            webView = null;


        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Same routing as onBackClicked.
        if(intentType!=SplashActivity.openMode){
            finish();
        }else{
            Intent intent = new Intent(this,MainActivity.class);
            intent.putParcelableArrayListExtra(SplashActivity.configsExtra, null);
            startActivity(intent);
            finish();
        }
    }

}
