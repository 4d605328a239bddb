/*
 * Hosts four notification tabs, each backed by a fragment, and clears a tab's red unread dot once
 * the server confirms it as read. The launching MessageEntity supplies the unread counts that
 * initHeader turns into flags. setWidgetState reads those flags when building the tab views and
 * fragments, so they only take effect if initHeader has already run. Switching to a tab sends that
 * tab's mark-read request and hides its dot on success, and errors are dropped. A broadcast with
 * action UserFragment closes the activity; the receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.MessageEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.LibraryTabbar;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息
 */
public class NotificationActivity extends BaseActivity {
    private LibraryTabbar tabbar;
    private InputMethodManager inputMethodManager;
    private String userId;
    /**
     * Each flag is true when its unread count is above zero, and then shows a red dot on its tab;
     * the news reply tab is always created without one.
     */
    private boolean hasReply;
    private boolean hasAt;
    private boolean hasNotice;
    /**
     * The order added here gives the positions the change listener switches on: 0 reply, 1 at, 2
     * news comment, 3 system notice.
     */
    private List<LibraryTabbar.TabItem> tabs = new ArrayList<>();

    /**
     * Finishes the activity when some other part of the app broadcasts the UserFragment action.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UserFragment")) {
                finish();
            }
        }
    };

    /**
     * The entity travels as the message_entity extra and is read back in initHeader under that
     * key.
     */
    public static void start(Context context, MessageEntity messageEntity) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra("message_entity", messageEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the keyboard opens, so input bars in the tab fragments stay
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_notification);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("UserFragment");
        registerReceiver(finishReceiver, filter);
        // Set to "0" on every open; onBackClick checks this value before changing
        // CircleFragment.pageSize.
        AppConfig.circleRefreshMode = "0";
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 通知");
        setCommonLeft(R.drawable.home_navigation_back, this::onBackClick);
        Bundle bundle = getIntent().getExtras();
        MessageEntity messageEntity = (MessageEntity) bundle.get("message_entity");
        // bundle.get returns null when no entity was passed, and then every tab starts without a
        // dot.
        if (messageEntity != null) {
            hasAt = messageEntity.data.At > 0;
            hasReply = messageEntity.data.reply > 0;
            hasNotice = messageEntity.data.notice > 0;
        }
        // userId is only set for a logged-in user; all four mark-read requests send it.
        if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId()))
            userId = UserManager2.getInstance().getUserId();
    }

    /**
     * Before finishing, this updates CircleFragment.pageSize if circleRefreshMode is still "0",
     * and hides the keyboard through the tab bar's window token.
     */
    void onBackClick(View view) {
        if (AppConfig.circleRefreshMode.equals("0")) {
            CircleFragment.pageSize = "501";
        }
        inputMethodManager.hideSoftInputFromWindow(tabbar.getWindowToken(), 0);
        finish();
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {
        tabbar = (LibraryTabbar) findViewById(R.id.tabbar);
        View reply = createTabView("回复我的", hasReply);
        View at = createTabView("@我的", hasAt);
        View newComment = createTabView("新闻回复", false);
        View notice = createTabView("系统通知", hasNotice);
        tabs.add(new LibraryTabbar.TabItem(reply, ReplyFragment.newInstance()));
        tabs.add(new LibraryTabbar.TabItem(at, AppointFragment.newInstance()));
        tabs.add(new LibraryTabbar.TabItem(newComment, MyNewsCommentFragment.newInstance()));
        tabs.add(new LibraryTabbar.TabItem(notice, SystemReplyFragment.newInstance()));
        tabbar.setTabs(tabs, getSupportFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabChangeListener() {
            @Override
            public boolean onTabChanged(int position, Fragment fragment) {
                // Each switch hides the keyboard first, then finds that tab's dot by tv_red_oval
                // and sends the matching mark-read request.
                inputMethodManager.hideSoftInputFromWindow(tabbar.getWindowToken(), 0);
                switch (position) {
                    case 0: {
                        TextView redDot = (TextView) tabs.get(position).tabView.findViewById(R.id.tv_red_oval);
                        markReplyRead(redDot);
                        break;
                    }
                    case 1: {
                        TextView redDot = (TextView) tabs.get(position).tabView.findViewById(R.id.tv_red_oval);
                        markAtRead(redDot);
                        break;
                    }
                    case 2: {
                        TextView redDot = (TextView) tabs.get(position).tabView.findViewById(R.id.tv_red_oval);
                        markNewsCommentRead(redDot);
                        break;
                    }
                    case 3: {
                        TextView redDot = (TextView) tabs.get(position).tabView.findViewById(R.id.tv_red_oval);
                        markSystemNoticeRead(redDot);
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Inflates one indicator without a parent, sets its label, and shows the red oval only when
     * hasRedDot is true.
     */
    private View createTabView(String content, boolean hasRedDot) {
        View view = getLayoutInflater().inflate(R.layout.notification_indicator_view, null);
        TextView tabIndicatorTv = (TextView) view.findViewById(R.id.tab_indcator_tv);
        tabIndicatorTv.setText(content);
        TextView redOvalTv = (TextView) view.findViewById(R.id.tv_red_oval);
        if (hasRedDot) {
            redOvalTv.setVisibility(View.VISIBLE);
        } else {
            redOvalTv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 回复我的News-fragment
     *
     * @param view
     */
    private void markReplyRead(final TextView view) {
        // The body is an empty JSON object, so only the user id in the call identifies what gets
        // marked read.
        RetrofitClient.getInstance().getSystemService().setReplyRead(userId, new JsonObject())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseEntity -> onReplyReadResult(view, baseEntity), NotificationActivity::ignoreReplyReadError);
    }

     final void onReplyReadResult(TextView view, BaseEntity baseEntity) {
        // Only oper_code 1 hides the dot, and any other code leaves it showing. Every later switch
        // to this tab sends the request again.
        if (baseEntity.oper_code == 1) {
            hideRedDot(view);
        }
    }

    /**
     * Errors are swallowed and the dot stays as it was.
     */
    static void ignoreReplyReadError(Throwable throwable) {
    }

    /**
     * @我的
     *
     * @param view
     */
    private void markAtRead(final TextView view) {
        RetrofitClient.getInstance().getSystemService().setAtRead(userId, new JsonObject())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseEntity -> onAtReadResult(view, baseEntity), NotificationActivity::ignoreAtReadError);
    }

     final void onAtReadResult(TextView view, BaseEntity baseEntity) {
        if (baseEntity.oper_code == 1) {
            hideRedDot(view);
        }
    }

    static void ignoreAtReadError(Throwable throwable) {
    }

    /**
     * 新闻评论
     *
     * @param view
     */
    private void markNewsCommentRead(final TextView view) {
        // The news comment tab is marked read through postNewsComment on the system service, again
        // with an empty JSON body.
        RetrofitClient.getInstance().getSystemService().postNewsComment(userId, new JsonObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(baseEntity -> onNewsCommentReadResult(view, baseEntity), NotificationActivity::ignoreNewsCommentReadError);
    }

     final void onNewsCommentReadResult(TextView view, BaseEntity baseEntity) {
        if (baseEntity.oper_code == 1) {
            hideRedDot(view);
        }
    }

    static void ignoreNewsCommentReadError(Throwable throwable) {
    }

    /**
     * 系统通知
     *
     * @param view
     */
    private void markSystemNoticeRead(final TextView view) {
        RetrofitClient.getInstance().getSystemService().setSystemNoticeRead(userId, new JsonObject())
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseEntity -> onSystemNoticeReadResult(view, baseEntity), NotificationActivity::ignoreSystemNoticeReadError);
    }

     void onSystemNoticeReadResult(TextView view, BaseEntity baseEntity) {
        // Unlike the other three tabs, this tab checks the success flag rather than oper_code.
        if (baseEntity.success) {
            hideRedDot(view);
        }
    }

     static void ignoreSystemNoticeReadError(Throwable throwable) {
    }

    private void hideRedDot(TextView redDotView) {
        redDotView.setVisibility(View.GONE);
    }
}
