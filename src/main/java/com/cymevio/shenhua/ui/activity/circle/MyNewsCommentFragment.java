/*
 * Shows the news comment replies for the user id held by UserManager2 as a paged list, and lets
 * the user answer one of them from a bottom input bar. onResume calls reload, which fetches page
 * 1, and scrolling to the end loads currentPage. onCommentsLoaded merges each response into the
 * comments list, which item clicks and sendReply index by position. Tapping a reply item stores
 * its position in replyPosition, switches replayState to REPLAY_COMMENT and opens the keyboard;
 * the send button then posts through postComment, and a success response hides and empties the
 * input. Keyboard visibility events, onPause and onDestroyView drive the same showing and hiding
 * of the input views.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.notification.CommentReplayDataEntity;
import com.cymevio.shenhua.entity.notification.CommentReplyEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.adapter.circle.MyNewsCommentAdapter;
import com.cymevio.shenhua.ui.common.BaseCommentsWebViewActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.FastClickGuard;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.orhanobut.logger.Logger;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyNewsCommentFragment extends BaseFragment {

    /**
     * Page last requested by loadComments and advanced after a non-empty load; loadComments takes
     * its page as an argument.
     */
    private int currentPage = 1;
    /**
     * Number of items requested per page, sent with every getCommentReplay call.
     */
    private int pageSize = 10;
    /**
     * Every loaded item in display order. Click positions are used directly as indexes into this
     * list, and the adapter receives a fresh copy after each load.
     */
    private List<CommentReplayDataEntity> comments = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    private MyNewsCommentAdapter commentAdapter;
    /**
     * Index into comments of the item being answered, or -1 when none is chosen. It is reset to -1
     * when page 1 replaces the list, because an old index would otherwise point at a different
     * item.
     */
    private int replyPosition = -1;
    /**
     * Chooses the request sendReply builds. It starts as REPLAY_NEWS, and only an item tap in
     * onItemChildClick changes it to REPLAY_COMMENT.
     */
    private ReplayState replayState = ReplayState.REPLAY_NEWS;
    /**
     * Read once in initViews for the list requests; sendReply reads it again before posting.
     */
    private String userId;
    @Bind(R.id.all_comment_rv)
    XRecyclerView allCommentRv;
    @Bind(R.id.activity_comment_replay_tv)
    TextView activity_comment_replay_tv;
    @Bind(R.id.replay_intput_layout)
    LinearLayout replay_intput_layout;
    @Bind(R.id.news_comment_bottom_lay)
    LinearLayout news_comment_bottom_lay;
    @Bind(R.id.news_comment_reply_editview)
    EditText news_comment_reply_editview;
    @Bind(R.id.news_comment_reply_sender_btn)
    TextView news_comment_reply_sender_btn;
    @Bind(R.id.multiStateView_all)
    MultiStateView multiStateView_all;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_comment_list;
    }


    public static MyNewsCommentFragment newInstance() {
        MyNewsCommentFragment fragment = new MyNewsCommentFragment();
        return fragment;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Binding must happen before any bound field is used below; the keyboard is then hidden
        // through the send button's window token.
        ButterKnife.bind(this, view);
        userId = UserManager2.getInstance().getUserId();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(news_comment_reply_sender_btn.getApplicationWindowToken(), 0);
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list restarts from page 1 on every resume, which also clears any chosen reply once
        // data arrives.
        reload();
    }

    /**
     * 校验token
     */
    @Override
    public void checkTokenOnFirstShow() {
        super.checkTokenOnFirstShow();
        // The request carries an empty parameter map. Results are observed on the main thread
        // because the handlers show toasts and start activities.
        Map<String, String> params = new HashMap<>();
        RetrofitClient.getInstance().getAuxService().checkToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(this::handleCheckTokenResult,
                        this::onNetworkError);
    }

    /**
     * errCode 0 means the token is still valid, and nothing changes; any other code sends the user
     * to log in.
     */
    void handleCheckTokenResult(BaseEntity entity) {
        if (entity.errCode != 0) {
            ToastUtil.showToast("请重新登录");
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

     /**
      * Logs the full stack trace and shows a generic toast; only the token check routes its errors
      * here.
      */
     final void onNetworkError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initRecyclerView() {
        // The adapter reports child clicks back through onItemChildClick with the clicked view and
        // its position.
        commentAdapter = new MyNewsCommentAdapter(context, this::onItemChildClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        allCommentRv.setLayoutManager(layoutManager);
        allCommentRv.setAdapter(commentAdapter);
        allCommentRv.setLoadingListener(new XRecyclerView.LoadingListener() {
        	@Override
        	public void onRefresh() {
            // 刷新
        	}
        	@Override
        	public void onLoadMore() {
                // 加载更多
                loadComments(currentPage);
        	}
        });
        bindListeners();
    }

    private void bindListeners() {
        activity_comment_replay_tv.clearFocus();
        // The retry button sits inside the state view's error layout, and a click reloads page 1.
        // throttleFirst(500 ms) drops repeat taps within half a second, here and on the other two
        // buttons.
        RxView.clicks(multiStateView_all.findViewById(R.id.btnRetry))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onRetryClick);
        RxView.clicks(activity_comment_replay_tv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::showReplyInput);
        // Caps the text at 600 characters, so onTextChanged never sees more than 600, and the
        // warning toast appears whenever the text sits at the cap.
        news_comment_reply_editview.setFilters(new InputFilter[]{new InputFilter.LengthFilter(600)});
        news_comment_reply_editview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled whenever the box holds any text, including only spaces;
                // sendReply trims before checking.
                setSendButtonEnabled(!TextUtils.isEmpty(s));
                if (s.length() >= 600) {
                    ToastUtil.showToast("最多输入600个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        RxView.clicks(news_comment_reply_sender_btn).
                throttleFirst(500, TimeUnit.MILLISECONDS).
                subscribe(this::onSendClick, MyNewsCommentFragment::ignoreError);

        //监听软键盘的弹出与隐藏
        KeyboardVisibilityEvent.setEventListener(getActivity(), this::updateInputVisibility);
    }

    void onRetryClick(Void aVoid) {
        loadComments(1);
    }

    /**
     * Unlike an item tap, this leaves replayState and replyPosition as they were, so the next send
     * targets whatever was chosen before.
     */
    void showReplyInput(Void aVoid) {
        activity_comment_replay_tv.setVisibility(View.GONE);
        replay_intput_layout.setVisibility(View.VISIBLE);
        news_comment_bottom_lay.setVisibility(View.VISIBLE);
        news_comment_reply_editview.requestFocus();
        inputMethodManager.showSoftInput(news_comment_reply_editview, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Any RuntimeException thrown while building the request is reported the same way as a failed
     * post.
     */
    void onSendClick(Void aVoid) {
        try {
            sendReply();
        } catch (RuntimeException e) {
            onPostFailed(e);
        }
    }

    static void ignoreError(Throwable throwable) {
    }

    /**
     * visibility is true when the keyboard opens. In both cases the placeholder text view stays
     * hidden, and the keyboard is hidden explicitly only on close.
     */
    void updateInputVisibility(boolean visibility) {
        if (!visibility) {
            inputMethodManager.hideSoftInputFromWindow(news_comment_reply_sender_btn.getApplicationWindowToken(), 0);
            activity_comment_replay_tv.setVisibility(View.GONE);
            news_comment_bottom_lay.setVisibility(View.GONE);
            replay_intput_layout.setVisibility(View.GONE);
        } else {
            activity_comment_replay_tv.setVisibility(View.GONE);
            news_comment_bottom_lay.setVisibility(View.VISIBLE);
            replay_intput_layout.setVisibility(View.VISIBLE);
        }
    }

    private void loadComments(int currentPage) {
        // Stored before the request so onCommentsLoaded can tell a first page from a later one.
        // Example: reload sets it to 1, and a non-empty reply clears the list, appends the items
        // and leaves currentPage at 2 for the next load-more.
        this.currentPage = currentPage;
        RetrofitClient.getInstance().getSystemService().getCommentReplay(userId, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(this::onCommentsLoaded,
                        this::onCommentsLoadFailed);

    }

    /**
     * A non-empty first page replaces the whole list and clears the reply selection; later pages
     * are appended. An empty response
     * keeps existing items and shows the empty state only when nothing was loaded before.
     * refreshComplete runs in both branches to end the list's refresh state.
     */
    void onCommentsLoaded(CommentReplyEntity commentReplyEntity) {
        if (commentReplyEntity.data.size() != 0) {
            if (currentPage == 1) {
                comments.clear();
                replyPosition = -1;
            }
            comments.addAll(commentReplyEntity.data);
            // The adapter gets a copy, so it sees no later change to comments until the next
            // setData.
            commentAdapter.setData(new ArrayList<>(comments));
            commentAdapter.notifyDataSetChanged();
            // Advanced only when data arrived, so an empty page is requested again on the next
            // load-more.
            currentPage++;
            multiStateView_all.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            if (comments.size() <= 0) {
                multiStateView_all.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                multiStateView_all.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
        allCommentRv.refreshComplete();
    }

    void onCommentsLoadFailed(Throwable throwable) {
        allCommentRv.refreshComplete();
        Logger.d(Log.getStackTraceString(throwable));
        // Any failure, even on a later page, switches the whole view to the error state; retry
        // then starts over from page 1.
        multiStateView_all.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    void onItemChildClick(View view, int position) {
        // Fast repeated taps are ignored before the clicked view is even checked.
        if (FastClickGuard.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.user_name:
            case R.id.user_avatar:
                // Opening another user's page requires a login; without a user id the login screen
                // opens instead.
                if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    OtherUserCenterActivity.start(getActivity(), comments.get(position).from.userId + "");
                }
                break;
            case R.id.news_title_tv:
                // Opens the news item this comment refers to in the comments web view, passing its
                // link, id and the news object as extras.
                Intent intent = new Intent(getActivity(), BaseCommentsWebViewActivity.class);
                intent.putExtra("web_title", " • 新闻详情");
                intent.putExtra("web_url", comments.get(position).ref_news.links);
                intent.putExtra("news_id", comments.get(position).ref_news.id);
                intent.putExtra("is_news", true);
                intent.putExtra("news", comments.get(position).ref_news);
                intent.putExtra("position", position - 2);
                startActivity(intent);
                break;
            // Any other child view starts a reply to that item: the input bar opens with the
            // commenter's nickname as hint, and the position is kept for sendReply.
            default: // 被回复者的item
                activity_comment_replay_tv.setVisibility(View.GONE);
                replay_intput_layout.setVisibility(View.VISIBLE);
                news_comment_bottom_lay.setVisibility(View.VISIBLE);
                news_comment_reply_editview.requestFocus();
                inputMethodManager.showSoftInput(news_comment_reply_editview, InputMethodManager.SHOW_FORCED);
                news_comment_reply_editview.setHint("回复:" + comments.get(position).from.nickName);                replayState = ReplayState.REPLAY_COMMENT;
                replyPosition = position;
                break;
        }
    }

    public void reload() {
        loadComments(1);
    }

    /**
     * sendReply switches on this value to decide which request to send.
     */
    private enum ReplayState {
        // 回复新闻
        REPLAY_NEWS,
        // 回复评论
        REPLAY_COMMENT,
        //回复评论的评论
        REPLAY_COMMENT_COMMENT
    }

    /**
     * Without a logged-in user this opens the login screen and sends nothing. Otherwise the
     * trimmed text must be non-empty, or a minimum-length toast shows. REPLAY_NEWS posts a comment
     * with no reference fields.
     */
    private void sendReply() {
        if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            String comment = news_comment_reply_editview.getText().toString().trim();
            if (TextUtils.isEmpty(comment) || comment.length() < 0) {
                Toast.makeText(context, getResources().getString(R.string.comment_min_count, 0),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Re-read so that a login made after initViews is used for the post.
                userId = UserManager2.getInstance().getUserId();
                CommentReplayDataEntity oldMsgEntity = null;
                if (replyPosition != -1) {
                    oldMsgEntity = comments.get(replyPosition);
                }
                switch (replayState) {
                    case REPLAY_NEWS:
                        postComment(316, userId, comment, null, null);
                        break;
                    case REPLAY_COMMENT:
                        // With no chosen item, nothing is posted and no message is shown.
                        if (oldMsgEntity != null) {
                            // Replying to one's own item is refused. Otherwise the post goes to
                            // that item's news id, with targetId as ref_id and the author's user
                            // id as ref_user_id.
                            if (oldMsgEntity.fromUserId.equals(userId)) {
                                ToastUtil.showToast("不能回复自己的评论!");
                            } else {
                                postComment(oldMsgEntity.ref_news.id, userId, comment, oldMsgEntity.targetId + "",
                                        oldMsgEntity.from.userId);
                            }
                        }
                        break;

                }
            }
        }
    }

    /**
     * user_id and context are always sent, while ref_id and ref_user_id are added only when
     * non-empty, so a plain news comment (both null) carries just two fields. The parameter named
     * context holds the comment text and shadows the context used elsewhere in the class.
     */
    private void postComment(int newsId, String userId, String context, String refId, String refUserId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("context", context);
        if (!TextUtils.isEmpty(refId)) {
            jsonObject.addProperty("ref_id", refId);
        }
        if (!TextUtils.isEmpty(refUserId)) {
            jsonObject.addProperty("ref_user_id", refUserId);
        }
        RetrofitClient.getInstance().getMiscService().postNewsComment(newsId, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .compose(bindLifecycle())
                .subscribe(this::onPostResult, this::onPostFailed);
    }

    void onPostResult(BaseEntity baseEntity) {
        // oper_code 1 means success; any other code shows the server's message. The list is not
        // reloaded here, so the new reply only appears after the next reload.
        if (baseEntity.oper_code == 1) {
            resetInputState();
            ToastUtil.showToast(getString(R.string.replay_success));
        } else {
            ToastUtil.showToast(baseEntity.message);
        }
    }

    void onPostFailed(Throwable throwable) {
        ToastUtil.showToast(getString(R.string.replay_fail));
        Log.e("replayComment", "throwable.getMessage()" + throwable.getMessage());
    }

    /**
     * Hides the keyboard and all three input views, then empties the text. Through the
     * TextWatcher, emptying the text also disables the send button.
     */
    private void resetInputState() {
        inputMethodManager.hideSoftInputFromWindow(news_comment_reply_sender_btn.getApplicationWindowToken(),
                0);
        activity_comment_replay_tv.setVisibility(View.GONE);
        replay_intput_layout.setVisibility(View.GONE);
        news_comment_bottom_lay.setVisibility(View.GONE);
        news_comment_reply_editview.setText("");
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setSendButtonEnabled(boolean enabled) {
        news_comment_reply_sender_btn.setEnabled(enabled);
        news_comment_reply_sender_btn.setTextColor(context.getResources().getColor(enabled ? R.color
                .notification_text : R.color.white));
    }

    @Override
    public void onPause() {
        // Closes the reply bar and drops typed text whenever the fragment pauses.
        resetInputState();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the input again when the view is torn down.
        resetInputState();
    }
}
