/*
 * Shows a web page in a WebView created in code, either a news article or a plain URL, with a hot
 * comments list, a reply bar, share actions and praise toggles below it. onCreate reads the intent
 * extras, builds the WebView and inserts it into its container after the first layout pass.
 * initWidget wires the WebView and either loads the page or fetches the news first, and onResume
 * reloads the hot comments each time. Clicks on list rows and on the reply bar set replayState and
 * replyPosition, which sendReply reads to decide what postComment sends. Page script reaches the
 * activity through the "App" interface to resize the WebView or open the full comment list.
 */
package com.cymevio.shenhua.ui.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.entity.news.NewsCommentEntity;
import com.cymevio.shenhua.entity.news.NewsCommentListEntity;
import com.cymevio.shenhua.entity.news.NewsCommentPraiseListEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.otherapi.tencent.TencentShareHelper;
import com.cymevio.shenhua.otherapi.weibo.WeiboShareActivity;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.news.comment.NewsCommentListActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.adapter.news.NewsCommentAdapter;
import com.cymevio.shenhua.ui.util.FastClickGuard;
import com.cymevio.shenhua.ui.view.CustomWebView;
import com.cymevio.shenhua.util.AnimationUtil;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.wxapi.WXApiConnector;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseCommentsWebViewActivity extends BaseActivity {

    /**
     * Comes from the "web_url" extra and is replaced by news.links once a news object is fetched;
     * both buildUrl and the share URL start from it.
     */
    private String webUrl;
    private boolean isNews = false;
    private int newsId = 0;
    /**
     * Overwritten with the current user id on every share click before use.
     */
    private String shareNhid = "1";
    private String userId = "1";
    /**
     * With the value 0, any non-empty trimmed text passes the length check in sendReply.
     */
    private static int minCommentLength = 0;//需要评论的最小字数
    /**
     * Page size passed to loadComments, which always asks for page 1, so at most this many hot
     * comments are shown.
     */
    private int hotCommentCount = 3;
    /**
     * Mirrors the adapter's data; adapter click positions and praise callbacks index into this
     * list. It is refilled only when a load returns a non-empty list.
     */
    private List<NewsCommentEntity> comments = new ArrayList<>();
    private NewsCommentAdapter hotCommentAdapter;
    private InputMethodManager inputMethodManager;
    /**
     * -1 means the reply targets the news itself; otherwise it is an index into comments set by
     * handleCommentClick.
     */
    private int replyPosition = -1;
    @Bind(R.id.pb)
    ProgressBar mPb;
    @Bind(R.id.webview_container)
    LinearLayout mWebViewContainer;
    /**
     * Built in code from the application context rather than inflated, and set to null in
     * onDestroy.
     */
    private CustomWebView webView;
    @Bind(R.id.activity_comment_replay_tv)
    TextView activityCommentReplayTv;
    @Bind(R.id.replay_intput_layout)
    LinearLayout replayIntputLayout;
    @Bind(R.id.news_comment_reply_editview)
    EditText newsCommentReplyEditview;
    @Bind(R.id.news_comment_reply_sender_btn)

    TextView newsCommentReplySenderBtn;
    @Bind(R.id.comment_count_tv)
    TextView commentCountTv;
    @Bind(R.id.comment_count_layout)
    RelativeLayout commentCountLayout;
    @Bind(R.id.activity_comment_replay_layout)
    RelativeLayout activityCommentReplayLayout;
    @Bind(R.id.container)
    RelativeLayout rootContainer;
    @Bind(R.id.show_more_comments_btn)
    TextView showMoreTv;
    @Bind(R.id.hot_comment_rv)
    RecyclerView hotCommentRv;
    @Bind(R.id.multiStateView_hot)
    MultiStateView multiStateViewHot;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private String shareUrl;
    private String shareDesc;
    private String shareTitle;
    private String shareImage;
    @Bind(R.id.scrollview)
    ScrollView mScrollview;
    @Bind(R.id.hot_comment_title_tv)
    TextView hotCommentTitleTv;
    /**
     * Time in milliseconds of the last share click that was accepted, used for a 500 ms debounce.
     */
    private long lastShareTime;
    private News news;
    /**
     * Tells sendReply which target and reference fields postComment receives.
     */
    public enum ReplayState {
        REPLAY_NEWS,
        REPLAY_COMMENT,
        REPLAY_COMMENT_COMMENT
    }
    private ReplayState replayState = ReplayState.REPLAY_NEWS;
    @Override
    protected void initHeader() {
        // The title comes from the "web_title" extra, and the back arrow runs onBackClick, which
        // closes the reply input before finishing.
        setCommonTitle(getIntent().getStringExtra("web_title"));
        setCommonLeft(R.drawable.home_navigation_back, "", this::onBackClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webUrl = getIntent().getStringExtra("web_url");
        isNews = getIntent().getBooleanExtra("is_news", false);
        // Defaults to 0 when the extra is absent; that id is still used for comments, read marks
        // and the comment list.
        newsId = getIntent().getIntExtra("news_id", 0);
        news = getIntent().getParcelableExtra("news");
        userId = UserManager2.getInstance().getUserId();
        webView = new CustomWebView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        // The bound fields are used right after this call, so they must be bound by the time
        // setContentView returns.
        setContentView(R.layout.activity_comment_web);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any keyboard that opened with the window so the page starts with the collapsed
        // reply bar.
        inputMethodManager.hideSoftInputFromWindow(newsCommentReplySenderBtn.getApplicationWindowToken(), 0);
        // The WebView is added only after the container's first layout pass. The listener removes
        // itself at the end so later passes do not add the same view again, which addView would
        // reject because it already has a parent.
        mWebViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Index 0 puts the WebView above any other children of the container.
                mWebViewContainer.addView(webView, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (webView != null) {
                    webView.setLayoutParams(params);
                }
                if (null != webView)
                    webView.requestLayout();
                webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(this);
        // The user id is read again because the user may have logged in through LoginActivity
        // while away. The hot comments reload on every resume, so praise and reply changes made
        // elsewhere show up on return.
        userId = UserManager2.getInstance().getUserId();
        loadComments();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before it is destroyed below.
        if (mWebViewContainer != null) {
            mWebViewContainer.removeAllViews();
        }
        if (mScrollview != null) {
            mScrollview.removeAllViews();
            mScrollview.destroyDrawingCache();
            mScrollview.setVisibility(View.GONE);
            mScrollview = null;
        }
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Called at the end of initWidget; it also installs every click listener through
     * bindListeners, so it has to run only once or the listeners would be added twice.
     */
    @TargetApi(23)
    private void setupHotComments() {
        // The adapter reports the clicked child view and row position back to handleCommentClick.
        hotCommentAdapter = new NewsCommentAdapter(this, this::handleCommentClick);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        hotCommentRv.setLayoutManager(lm);
        hotCommentRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Nested scrolling is turned off so the list moves with the outer ScrollView rather than
        // scrolling on its own.
        hotCommentRv.setNestedScrollingEnabled(false);
        hotCommentRv.setAdapter(hotCommentAdapter);

        bindListeners();
    }
    /**
     * Dispatches on the id of the clicked child inside a comment row; position indexes comments.
     * Praise and profile clicks need a logged-in user, and clicks on the content text do nothing.
     */
    void handleCommentClick (View view,int position){
        if (FastClickGuard.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.comment_praise_count: {
                if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                AnimationUtil.animate(view);
                // A positive praise_id means the current user already praised this comment, so the
                // click cancels it. onCancelPraiseResult sets it to -1 and onPraiseSuccess sets
                // the server id.
                if (comments.get(position).praise_id > 0) {
                    cancelPraise(newsId, (int) comments.get(position).id, comments.get(position).praise_id, userId, position);
                } else {
                    praiseComment(newsId, (int) comments.get(position).id, userId, position);
                }

                break;
            }
            case R.id.user_name:
            case R.id.user_avatar:
                if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                OtherUserCenterActivity.start(BaseCommentsWebViewActivity.this, comments.get(position).user_id + "");
                break;
            case R.id.comment_content:
            case R.id.comment_comment_content:
                break;
            // Any other view in the row, such as the row itself, opens the reply input aimed at
            // that comment, and the hint shows the author's nickname.
            default: {
                activityCommentReplayLayout.setVisibility(View.GONE);
                replayIntputLayout.setVisibility(View.VISIBLE);
                newsCommentReplyEditview.requestFocus();
                inputMethodManager.showSoftInput(newsCommentReplyEditview, InputMethodManager.SHOW_FORCED);
                replayState = ReplayState.REPLAY_COMMENT;
                replyPosition = position;
                newsCommentReplyEditview.setHint("回复:" + comments.get(position).author.nickName);
                break;
            }
        }
    }
    /**
     * Each click stream uses throttleFirst(500 ms): after an accepted click, further clicks within
     * the next 500 ms are dropped.
     */
    private void bindListeners() {
        activityCommentReplayTv.clearFocus();
        // The retry button sits inside the MultiStateView's error layout and reloads the hot
        // comments.
        RxView.clicks(multiStateViewHot.findViewById(R.id.btnRetry))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onReloadClick);

        RxView.clicks(activityCommentReplayTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onReplyClick);

        RxView.clicks(newsCommentReplySenderBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSendClick);

        // The send button starts disabled; the TextWatcher below enables it once the field holds
        // text.
        setSendButtonEnabled(false);
        // Because the filter caps input at 600 characters, the warning in onTextChanged fires when
        // the text reaches exactly 600.
        newsCommentReplyEditview.setFilters(new InputFilter[]{new InputFilter.LengthFilter(600)});
        newsCommentReplyEditview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 600) {
                    ToastUtil.showToast("最多输入600个字符");
                }
                // Whitespace-only text still enables the button; sendReply trims it and then shows
                // the minimum-length toast.
                setSendButtonEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        RxView.clicks(showMoreTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onShowMoreClick);

        RxView.clicks(commentCountLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCommentCountClick);

        // Soft keyboard visibility drives which bar is shown: the input bar while the keyboard is
        // open, the collapsed bar once it closes.
        KeyboardVisibilityEvent.setEventListener(this, this::setReplyInputVisible);
    }

    private void onReloadClick(Void aVoid) {
        loadComments();
    }

    /**
     * Switches the reply target back to the news itself and clears any nickname hint left by an
     * earlier comment reply.
     */
    private void onReplyClick(Void aVoid) {
        replyPosition = -1;
        replayState = ReplayState.REPLAY_NEWS;
        newsCommentReplyEditview.setHint("");
        activityCommentReplayLayout.setVisibility(View.GONE);
        replayIntputLayout.setVisibility(View.VISIBLE);
        newsCommentReplyEditview.requestFocus();
        inputMethodManager.showSoftInput(newsCommentReplyEditview, InputMethodManager.SHOW_FORCED);
    }

    private void onSendClick(Void aVoid) {
        sendReply();
    }

    private void onCommentCountClick(Void aVoid) {
        NewsCommentListActivity.launch(this, newsId);
    }

    private void onShowMoreClick(Void aVoid) {
        NewsCommentListActivity.launch(this, newsId);
    }

    private void onBackClick(View aVoid) {

        resetReplyInput();

        finish();
    }

    /**
     * A closed keyboard collapses the bar but keeps the typed text; resetReplyInput is the path
     * that clears it.
     */
    private void setReplyInputVisible(boolean visible) {
        if (visible == false) {
            inputMethodManager.hideSoftInputFromWindow(newsCommentReplySenderBtn.getApplicationWindowToken(), 0);
            activityCommentReplayLayout.setVisibility(View.VISIBLE);
            replayIntputLayout.setVisibility(View.GONE);
        } else {
            activityCommentReplayLayout.setVisibility(View.GONE);
            replayIntputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The share button appears only for news whose News object came with the intent.
     */
    private void setupShareButton() {
        if (isNews && news != null)
            setCommonRight(R.drawable.share_press_selector, this::onShareClick);
        else {
            setCommonRight1Gone();
            setCommonRight2Gone();
        }
    }
    @Override
    protected void initWidget() {
        setupShareButton();
        setupWebView();
        // Records newsId in the user's set of read news ids, whatever the value of isNews.
        Set<Integer> set = UserManager2.getInstance().getReadNewsIds();
        set.add(newsId);
        UserManager2.getInstance().setReadNewsIds(set);
        if (isNews) {
            // Without a URL the news is fetched first and onNewsLoaded loads its link. With a URL
            // the page loads at once while the read count is posted, and the news is then fetched
            // again and handed back to the caller through setResultNews.
            if (EmptyUtils.isEmpty(webUrl)) {
                RetrofitClient.getInstance().getMiscService()
                        .getNewsById(newsId)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onNewsLoaded, BaseCommentsWebViewActivity::ignoreError);
            } else {
                webView.loadUrl(buildUrl(webUrl));
                RetrofitClient.getInstance().getMiscService()
                        .postNewsReadTimes(newsId, new HashMap<>())
                        .compose(bindToLifecycle())
                        .flatMap(this::fetchNewsObservable).subscribe(this::setResultNews, BaseCommentsWebViewActivity::ignoreError);
            }
        }else {
            //如果不是新闻，只是用webview
            webView.loadUrl(webUrl);
        }
        setupHotComments();
    }

    @Override
    protected void setWidgetState() {

    }

    private void onNewsLoaded(News news) {
        if (news != null) {
            this.news = news;
            webUrl = news.links;
            // Loads the link with the buildUrl query parameters and keeps it in webUrl so sharing
            // uses it.
            webView.loadUrl(buildUrl(news.links));
        }
    }

    /**
     * Discards the error, so a failed fetch leaves the page as it is without a message.
     */
    static void ignoreError(Throwable throwable) {

    }

    /**
     * The argument is the read-count response and is ignored; it only chains the news fetch after
     * that post.
     */
    private Observable<News> fetchNewsObservable(Object o) {
        return RetrofitClient.getInstance().getMiscService()
                .getNewsById(newsId);
    }

    /**
     * Sets the fetched news as the activity result with RESULT_OK and echoes the "position" and
     * "type" extras it was launched with.
     */
    private void setResultNews(News news) {
        if (news != null) {
            Intent intent = new Intent();
            intent.putExtra("news", news);
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            intent.putExtra("type", getIntent().getIntExtra("type", 0));
            setResult(RESULT_OK, intent);
        }
    }
     /**
      * Logs the download details and passes the URL to an ACTION_VIEW intent instead of
      * downloading inside the WebView.
      */
     private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.i("tag", "mUrl=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    /**
     * Accepts a click only if more than 500 ms have passed since the last accepted one; clicks at
     * 1000 ms and 1300 ms accept only the first. Text fields fall back to a fixed name when the
     * news or its fields are missing.
     */
    private void onShareClick(View view) {
        long timestamp = System.currentTimeMillis();
        if (timestamp - lastShareTime > 500) {
            lastShareTime = timestamp;
            shareDesc = (news != null && news.abstracts != null) ? news.abstracts : "示例俱乐部";
            shareTitle = (news != null && news.title != null) ? news.title : "示例俱乐部";
            shareImage = (news != null && news.logo != null) ? news.logo : "";
            shareNhid = UserManager2.getInstance().getUserId();
            userId = UserManager2.getInstance().getUserId();
            // Gives webUrl + "?nhid=U&userid=U&sharetype=" for user id U, or empty values when
            // logged out. Each channel below appends its own tag, such as "wx_circle".
            if (shareNhid == null)
                shareUrl = webUrl + "?nhid=" + "&userid=";
            else
                shareUrl = webUrl + "?nhid=" + shareNhid + "&userid=" + userId;
            shareUrl += "&sharetype=";
            DialogHelper.getInstance().showShareDialog(this, new DialogHelper.ShareListener() {
                @Override
                public void onShareWechatCircle() {
                    if (!WXApiConnector.getInstance().isWXInstalled()) {
                        ToastUtil.showToast("未安装微信");
                    } else {
                        // The description is cut to 256 characters for these channels and to 200
                        // for WeiboShareActivity.
                        WXApiConnector.getInstance().shareArticle(true, shareUrl + "wx_circle", shareTitle, shareDesc.length() > 256 ? shareDesc.substring(0, 256) : shareDesc, shareImage);
                    }
                }

                @Override
                public void onShareWechat() {
                    if (!WXApiConnector.getInstance().isWXInstalled()) {
                        ToastUtil.showToast("未安装微信");
                    } else {
                        WXApiConnector.getInstance().shareArticle(false, shareUrl + "wx_person", shareTitle, shareDesc.length() > 256 ? shareDesc.substring(0, 256) : shareDesc, shareImage);
                    }
                }

                @Override
                public void onShareQq() {
                    TencentShareHelper helper = new TencentShareHelper(BaseCommentsWebViewActivity.this);
                    helper.shareToQq(shareDesc.length() > 256 ? shareDesc.substring(0, 256) : shareDesc, shareUrl + "qq_person", shareTitle, shareImage);
                }

                @Override
                public void onShareQzone() {
                    TencentShareHelper helper = new TencentShareHelper(BaseCommentsWebViewActivity.this);
                    helper.shareToQzone(shareDesc.length() > 256 ? shareDesc.substring(0, 256) : shareDesc, shareUrl + "qq_circle", shareTitle, shareImage);
                }

                @Override
                public void onShareWeibo() {
                    // The title for WeiboShareActivity gets a leading space and a trailing CRLF
                    // when the news has one.
                    String shareTitleWb = (news != null && news.title != null) ? " " + news.title + "\r\n" : "示例俱乐部";
                    WeiboShareActivity.startShare(BaseCommentsWebViewActivity.this, false, shareTitleWb, shareDesc.length() > 200 ? shareDesc.substring(0, 200) : shareDesc, shareUrl + "wb", shareImage);
                }
            });
        }
    }

    private void setupWebView() {
        webView.setWebViewListener(new WebViewCallbacks());
        webView.setDownloadListener(new DownloadStartListener());
        // Exposes this activity to page script as "App", which is how resize, goMore and the
        // script injected in onPageFinished reach it.
        webView.addJavascriptInterface(this, "App");
    }

    // 由页面脚本回调，按内容高度调整WebView的高度
    @JavascriptInterface
    public void resize(float height) {
        // Heights of 50 or less fall back to half the screen height converted to dp; 50 is then
        // added and the sum is scaled by density. For example, with density 2, height 300 gives
        // (300 + 50) * 2 = 700 px, and on a 1920 px screen height 40 gives (960 / 2 + 50) * 2 =
        // 1060 px.
        int webViewHeight = (int) (((height <= 50 ? (DensityUtils.getScreenHeight(ClubApp.getInstance().getAppContext()) >> 1) / getResources().getDisplayMetrics().density : height) + 50) * getResources().getDisplayMetrics().density);
        // JavaScript interface calls arrive off the UI thread, so the layout change is posted to
        // it.
        runOnUiThread(() -> setWebViewHeight(webViewHeight));
    }

    private void setWebViewHeight(int height) {
        if (webView != null) {
            // Width is the full screen width in pixels and height is the value computed by resize.
            webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, height));
        }
        if (null != webView)
            webView.requestLayout();
    }

    @JavascriptInterface
    public void goMore() {
        // Called from page script to open the full comment list for this news.
        NewsCommentListActivity.launch(this, newsId);
    }

    /**
     * Sends to LoginActivity when nobody is logged in. Otherwise it posts the trimmed text to the
     * news, to the selected comment, or through that comment's ref fields, according to
     * replayState. Replying to your own comment is refused with a toast.
     */
    private void sendReply() {
        if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String commentContext = newsCommentReplyEditview.getText().toString().trim();
        if (!TextUtils.isEmpty(commentContext) && commentContext.length() >= minCommentLength) {
            userId = UserManager2.getInstance().getUserId();
            // replyPosition still points into comments as they were when the row was clicked.
            NewsCommentEntity commentTemp = replyPosition != -1 ? comments.get(replyPosition) : null;
            switch (replayState) {
                case REPLAY_NEWS:
                    postComment(newsId, userId, commentContext, null, null);
                    break;
                case REPLAY_COMMENT:
                    if (commentTemp != null) {
                        if (commentTemp.user_id.equals(userId)) {
                            ToastUtil.showToast("不能回复自己的评论!");
                            return;
                        }
                        Logger.e("-------", "REPLAY_COMMENT");
                        postComment(newsId, userId, commentContext, commentTemp.id + "", commentTemp.user_id);
                    }
                    break;
                case REPLAY_COMMENT_COMMENT:
                    if (commentTemp != null) {
                        Logger.e("-------", "REPLAY_COMMENT_COMMENT");
                        // Replies through the selected comment's ref_id and ref_user_id instead of
                        // its own id and user id.
                        postComment(newsId, userId, commentContext, commentTemp.ref_id + "", commentTemp.ref_user_id);
                    }
                    break;
            }
        } else {
            // Also reached for empty or whitespace-only text, since the trimmed string fails the
            // first check.
            Toast.makeText(this, getResources().getString(R.string.comment_min_count, minCommentLength), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * ref_id and ref_user_id are sent only when non-empty. refId is built as id + "", so for
     * comment replies it is always present, while a news reply sends only user_id and context.
     */
    private void postComment(int id, String userId, String context, String refId, String refUserId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("context", context);
        if (!TextUtils.isEmpty(refId)) {
            jsonObject.addProperty("ref_id", refId);
        }
        if (!TextUtils.isEmpty(refUserId)) {
            jsonObject.addProperty("ref_user_id", refUserId);
        }
        RetrofitClient.getInstance().getMiscService().postNewsComment(id, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(this::onPostCommentResult, this::onPostCommentError);
    }

    /**
     * oper_code 1 means success, and the input is closed and cleared. Any other code shows the
     * server message and keeps the text. The hot list is not refreshed here; it reloads on the
     * next onResume.
     */
    private void onPostCommentResult(BaseEntity entity) {
        if (entity.oper_code == 1) {
            ToastUtil.showToast(getString(R.string.replay_success));
            resetReplyInput();
            return;
        }
        ToastUtil.showToast(entity.message);
    }

    /**
     * Drives the progress bar from page events. After each finished page it injects script that
     * reports the body height to App.resize, which sizes the WebView to fit its content.
     */
    private class WebViewCallbacks extends CustomWebView.WebViewListener {
        @Override
        public void onPageStarted() {
            super.onPageStarted();
            mPb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished() {
            super.onPageFinished();
            mPb.setVisibility(View.GONE);
            if (webView != null)
                webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            mPb.setVisibility(View.GONE);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            BaseCommentsWebViewActivity.this.customViewCallback = customViewCallback;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            rootContainer.addView(view);
        }

        @Override
        public void onHideCustomView(View view) {
            super.onHideCustomView(view);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rootContainer.removeView(view);
        }
    }

    private void onPostCommentError(Throwable throwable) {
        ToastUtil.showToast(getString(R.string.replay_fail));
        Logger.e("replayComment", "throwable.getMessage()" + throwable.getMessage());
    }


    /**
     * Requests page 1 with hotCommentCount items for the current user. bindToLifecycle ties the
     * request to the activity lifecycle.
     */
    private void loadComments() {
        RetrofitClient.getInstance().getMiscService()
                .getNewsComments(newsId, userId, 1, hotCommentCount, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showComments, this::onCommentsError);
    }

    /**
     * A non-empty list replaces both comments and the adapter data. An empty one shows the empty
     * state and hides the show-more button, and the comments list keeps whatever it held before.
     */
    private void showComments(NewsCommentListEntity entity) {
        if (entity.data.newsCommentList.size() != 0) {
            comments.clear();
            comments.addAll(entity.data.newsCommentList);
            hotCommentAdapter.setData(entity.data.newsCommentList);
            hotCommentAdapter.notifyDataSetChanged();
            multiStateViewHot.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            showMoreTv.setVisibility(View.VISIBLE);
        } else {
            multiStateViewHot.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView tvEmptyInfo = (TextView) multiStateViewHot.findViewById(R.id.tvEmptyInfo);
            tvEmptyInfo.setText(R.string.news_comment_hot_empty_tips);
            showMoreTv.setVisibility(View.GONE);
        }
        hotCommentTitleTv.setText(getResources().getString(R.string.news_comment_title_hot,entity.data.newsCommentList.size()));
        // Counts above 9999 are shown capped, so 12000 shows "9999+".
        if (entity.data.newsCommentCount > 9999) {
            commentCountTv.setText("9999+");
        } else {
            commentCountTv.setText(entity.data.newsCommentCount + "");
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) commentCountLayout.getLayoutParams();
        // The width is 23 px plus 20 dp plus 10 dp plus the measured width of the count text; at
        // density 2 that is 83 px plus the text width.
        lp.width = 23 + DensityUtils.dp2px(ClubApp.getInstance().getAppContext(), 20)
                + DensityUtils.dp2px(ClubApp.getInstance().getAppContext(), 10) + (int) (DensityUtils.getTextWidth(ClubApp.getInstance().getAppContext(), entity.data.newsCommentCount + "",commentCountTv));
        commentCountLayout.setLayoutParams(lp);
    }

    /**
     * Shows the error state with its retry button and resets the title count to 0.
     */
    private void onCommentsError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        multiStateViewHot.setViewState(MultiStateView.VIEW_STATE_ERROR);
        hotCommentTitleTv.setText(getResources().getString(R.string.news_comment_title_hot,0));
    }
    /**
     * On oper_code 1 it stores the new praise id so the next click cancels, and bumps the count,
     * for example from 4 to 5. A negative count becomes 1.
     */
    final void onPraiseSuccess(int position, NewsCommentPraiseListEntity headBaseEntity) {
        if (headBaseEntity.oper_code == 1) {
            comments.get(position).praise_id = headBaseEntity.data.id;
            if (comments.get(position).praises >= 0) {
                comments.get(position).praises++;
            } else {
                comments.get(position).praises = 1;
            }
            hotCommentAdapter.notifyItemChanged(position);
            ToastUtil.showToast(getString(R.string.praise_success));
            return;
        }
        ToastUtil.showToast(headBaseEntity.message);
    }

    private void onPraiseError(Throwable throwable) {
        ToastUtil.showToast(getString(R.string.praise_fail));
    }

    /**
     * Praise callbacks use the captured position, so they update whichever row sits at that index
     * when the response arrives.
     */
    private void praiseComment(int id, int commentId, String userId, int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        RetrofitClient.getInstance().getMiscService().postNewsCommentPraise(id, commentId, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(entity -> onPraiseSuccess(position, entity), this::onPraiseError);
    }

    /**
     * The delete call is keyed by news id, comment id and the stored praise_id.
     */
    private void cancelPraise(int id, int commentId, int praise_id, String userId, int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user-id", userId);
        RetrofitClient.getInstance().getMiscService().deleteNewsCommentPraise(id, commentId, praise_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(entity -> onCancelPraiseResult(position, entity), this::onCancelPraiseError);
    }

    private void onCancelPraiseResult(int position, NewsCommentPraiseListEntity headBaseEntity) {
        if (headBaseEntity.oper_code == 1) {
            // -1 marks the comment as not praised, so the next click praises it again. The count
            // drops by one and is floored at 0.
            comments.get(position).praise_id = -1;//取消喜欢成功
            comments.get(position).praises -= 1;
            if (comments.get(position).praises < 0) {
                comments.get(position).praises = 0;
            }
            hotCommentAdapter.notifyItemChanged(position);
            ToastUtil.showToast(getString(R.string.cancal_praise_success));
            return;
        }
        ToastUtil.showToast(headBaseEntity.message);
    }

    private void onCancelPraiseError(Throwable throwable) {
        ToastUtil.showToast(getString(R.string.cancal_praise_fail));
    }
    /**
     * Clearing the text fires the TextWatcher, which disables the send button again. replayState
     * is left as is; onReplyClick and handleCommentClick set it.
     */
    private void resetReplyInput(){
        inputMethodManager.hideSoftInputFromWindow(newsCommentReplySenderBtn.getApplicationWindowToken(), 0);
        activityCommentReplayLayout.setVisibility(View.VISIBLE);
        replayIntputLayout.setVisibility(View.GONE);
        newsCommentReplyEditview.setText("");
    }

    /**
     * "?" is appended unconditionally, so the URL must not already carry a query string. When
     * logged out, userName and userId are sent empty.
     */
    private String buildUrl(String url) {
        if (UserManager2.getInstance().getUserId() == null)
            return url + "?deviceToken=" + PriceFormatter.getDeviceToken() + "&userName=" + "" + "&userId=" + "";
        else
            return url + "?deviceToken=" + PriceFormatter.getDeviceToken() + "&userName=" + URLEncoder.encode(UserManager2.getInstance().getUserName()) + "&userId=" + UserManager2.getInstance().getUserId();
    }
    @TargetApi(23)
    private void setSendButtonEnabled(boolean isEnable) {
        newsCommentReplySenderBtn.setEnabled(isEnable);
        newsCommentReplySenderBtn.setTextColor(ClubApp.getInstance().getAppContext().getResources().getColor(isEnable ? R.color.notification_text : R.color.white));
    }
}
