/*
 * Shows the current user's @-mention notifications in a paged, pull-to-refresh list and lets the
 * user reply to one directly from the list. A token check runs first; on success loadAppoints
 * fetches page 1, and each page is appended to appointList, which the adapter shares. Tapping a
 * row stores it in replyTarget and opens the input bar, and the done button sends a reply whose
 * endpoint and body depend on that row's type. The @ button opens a user picker whose result fills
 * the index-aligned lists atUserIds and atUserNames. removeUnmatchedAt prunes both lists against
 * the typed text before each send.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.notification.AppointEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.adapter.circle.AppointAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.emoji.EmojiEditText;
import com.cymevio.shenhua.ui.util.emoji.EmojiLayout;
import com.cymevio.shenhua.ui.util.emoji.EmojiManager;
import com.cymevio.shenhua.ui.util.emoji.EmojiSpan;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @我 的通知列表，可在列表中直接回复
 */
public class AppointFragment extends BaseFragment {
    /**
     * Switches among content, empty and error states; onAppointLoaded and onAppointError choose
     * which one is shown.
     */
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.xrv_recycler_view)
    XRecyclerView xRecyclerView;
    @Bind(R.id.etContent)
    EmojiEditText mEtContent;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.activity_issue_face)
    ImageView mActivityIssueFace;
    @Bind(R.id.activity_issue_done)
    TextView activityIssueDone;
    /**
     * Made visible together with mActivitySssueBottomLLay when a row is tapped, which reveals the
     * reply input area.
     */
    @Bind(R.id.activity_issue_view)
    View mActivityIssueView;
    @Bind(R.id.activity_issue_bottom_lLay)
    LinearLayout mActivitySssueBottomLLay;
    @Bind(R.id.activity_issue_appoint)
    ImageView mActivityIssueAppoint;
    /**
     * Shown and hidden in step with mEmojiLayout by the emoji toggle in onClick.
     */
    @Bind(R.id.activity_issue_El_view)
    View mActivityIssueElView;
    @Bind(R.id.emojiLayout)
    EmojiLayout mEmojiLayout;
    @Bind(R.id.fragment_reply_lLay)
    LinearLayout fragmentReplyLLay;
    private AppointAdapter adapter;
    /**
     * Obtained in initView and used to force the keyboard open for mEtContent, or to hide it when
     * the emoji panel opens.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Holds the host activity when it is a BaseActivity, otherwise null; the progress-bar calls
     * check for null first.
     */
    private BaseActivity activity;

    /**
     * The 1-based page of the latest request. Refresh, retry and an accepted token reset it to 1,
     * and load-more increments it.
     */
    private int pageNumber = 1;
    /**
     * atUserIds and atUserNames are index-aligned: position i in both lists refers to the same
     * picked user, and removeUnmatchedAt relies on this when it removes by index.
     */
    private List<String> atUserIds = new ArrayList<>();
    private List<String> atUserNames = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appoint;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A host that is not a BaseActivity makes the cast throw; catching the exception leaves
        // activity null, so the progress bar is simply skipped.
        try {
            activity = ((BaseActivity) getActivity());
        } catch (ClassCastException e) {
            activity = null;
        }
    }

    @Override
    public void initView(View fragmentRootView) {
        super.initView(fragmentRootView);
        // The token check is asynchronous; its result arrives on the main thread, and only then
        // does the first page load start.
        checkTokenThenLoadAppoints();
        setListEnabled(true);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each picked emoji goes through insertEmoji, which enforces the per-message limit.
        mEmojiLayout.setOnEmojiItemClickListener(this::insertEmoji);
    }

    /**
     * Splices the emoji's text into the current text at the cursor and re-renders it with
     * setEmojiText. Example: for text "ab" with the cursor at 1 and an emoji text of length 4, the
     * result is "a" + emoji + "b", and the cursor moves to 1 + 4 = 5, just after the emoji.
     */
    void insertEmoji(EmojiManager.EmojiItem emojiItem) {
        if (emojiItem != null) {
            //一次最多发10个表情
            EmojiSpan[] emojiSpans = mEtContent.getText().getSpans(0, mEtContent.length(), EmojiSpan.class);
            // The count comes from the EmojiSpan spans already in the text, so once there are ten,
            // a new emoji is refused and the text stays unchanged.
            if (emojiSpans.length >= 10) {
                Toast.makeText(context, "一次最多发送10个表情!", Toast.LENGTH_SHORT).show();
            } else {
                int cursor = mEtContent.getSelectionStart();
                String previous = "";
                String next = "";
                // With empty text both halves stay "", so the emoji becomes the whole text.
                if (!EmptyUtils.isEmpty(mEtContent.getText().toString())) {
                    previous = mEtContent.getText().toString().substring(0, cursor);
                    next = mEtContent.getText().toString().substring(cursor, mEtContent.getText().toString().length());
                }
                mEtContent.setEmojiText(previous + emojiItem.text + next);
                mEtContent.setSelection(cursor + emojiItem.text.length());
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        initRecyclerView();
    }

    /**
     * A single list shared with the adapter. It is handed to the adapter's constructor, appended
     * to by each loaded page and cleared in place on refresh or retry, followed by
     * notifyDataSetChanged.
     */
    private List<AppointEntity.Data.DataList> appointList = new ArrayList<>();

    private void initRecyclerView() {
        adapter = new AppointAdapter(getActivity(), appointList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and empties the list before the request, so the
                // response replaces the old rows instead of adding to them.
                pageNumber = 1;
                appointList.clear();
                adapter.notifyDataSetChanged();
                loadAppoints(UserManager2.getInstance().getUserId(), pageNumber);
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page; onAppointLoaded appends it to the rows already shown.
                pageNumber++;
                loadAppoints(UserManager2.getInstance().getUserId(), pageNumber);
            }
        });
        // Each callback indexes appointList with the adapter position and does nothing while the
        // list is empty.
        adapter.setCallback(new AppointAdapter.ItemCallback() {
            @Override
            public void onUserClick(int position) {
                if (!EmptyUtils.isEmpty(appointList)) {
                    AppointEntity.Data.DataList item = appointList.get(position);

                    // Comment and reply mentions open the reply detail screen and store 2003 under
                    // the notification-type preference. Topic mentions write the section, topic
                    // and user ids into preferences and set InvitationDetailActivity's refresh
                    // flag before launching it. Other types do nothing.
                    if ("AT_ME_COMMENT".equals(item.type)
                            || "AT_ME_REPLAY".equals(item.type)) {
                        NotificationReplyDetailActivity.launch(context, 2003, item);
                        PrefUtil.putPref(AppConfig.notificationTypePrefKey, 2003);
                    } else if ("AT_ME_TOPIC".equals(item.type)) {
                        InvitationDetailActivity.refreshFlag = "400";
                        PrefUtil.putPref("REPLAY", "no");
                        PrefUtil.putPref(AppConfig.invitationSectionPrefKey, "" + item.target.sectionId);
                        PrefUtil.putPref(AppConfig.invitationTopicPrefKey, "" + item.target.topicId);
                        PrefUtil.putPref(AppConfig.invitationUserPrefKey, item.userId);
                        InvitationDetailActivity.launchDetail(context, 2003);
                    }
                }

            }

            @Override
            public void onReplyClick(int position) {
                if (!EmptyUtils.isEmpty(appointList)) {
                    AppointEntity.Data.DataList item = appointList.get(position);
                    // With no logged-in user, the login screen opens. A mention from the user
                    // themself broadcasts the "UserFragment" action and finishes the host
                    // activity. A mention from anyone else opens that user's profile page.
                    if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                        if (item.from.userId.equals(UserManager2.getInstance().getUserId())) {
                            Intent intent = new Intent();
                            intent.setAction("UserFragment");
                            context.sendBroadcast(intent);
                            getActivity().finish();
                        } else {
                            OtherUserCenterActivity.start(getActivity(), "" + item.from.userId);
                        }
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }

            }

            @Override
            public void onItemClick(int position) {
                if (!EmptyUtils.isEmpty(appointList)) {
                    // Remembers the row being answered; the done branch of onClick reads it to
                    // choose the reply endpoint. The focus and forced keyboard below open the
                    // input even when the list is empty.
                    replyTarget = appointList.get(position);
                }
                mEtContent.requestFocus();
                inputMethodManager.showSoftInput(mEtContent, InputMethodManager.SHOW_FORCED);
                mActivityIssueView.setVisibility(View.VISIBLE);
                mActivitySssueBottomLLay.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Stays null until a row is tapped, and the done button sends nothing while it is empty.
     */
    private AppointEntity.Data.DataList replyTarget;

    /**
     * One handler for the five click targets wired by AppointFragment$$ViewBinder, told apart by
     * view id.
     */
    @OnClick({R.id.activity_issue_face, R.id.activity_issue_appoint, R.id.etContent, R.id.activity_issue_done, R.id.btnRetry})
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles between keyboard and emoji panel. Focusing mEtContent first makes the
            // keyboard attach to it, and the face icon flips between the face selector and the
            // keyboard image to match.
            case R.id.activity_issue_face:
                mEtContent.requestFocus();
                if (isEmojiPanelShown()) {
                    inputMethodManager.showSoftInput(mEtContent, InputMethodManager.SHOW_FORCED);
                    mEmojiLayout.setVisibility(View.GONE);
                    mActivityIssueElView.setVisibility(View.GONE);
                    // 更改为开启表情按钮默认图片
                    mActivityIssueFace.setImageResource(R.drawable.activity_issue_face_selector);
                } else {
                    // 先把键盘隐藏
                    inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
                    // 显示表情   隐藏键盘
                    mEmojiLayout.setVisibility(View.VISIBLE);
                    mActivityIssueElView.setVisibility(View.VISIBLE);
                    // 切换键盘按钮背景
                    mActivityIssueFace.setImageResource(R.drawable.keyboard);
                }
                break;
            case R.id.activity_issue_appoint:
                // Prunes @ users whose names were deleted from the text, so the picker receives
                // only ids still in use under "idList". The result comes back in onActivityResult
                // with request code 1000.
                removeUnmatchedAt(mEtContent.getText().toString());
                Intent intent = new Intent(context, PointListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("idList", (Serializable) atUserIds);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1000);
                break;
            case R.id.etContent:
                // Tapping the text field hides the emoji panel so the panel and the keyboard are
                // not shown together.
                if (isEmojiPanelShown()) {
                    mEmojiLayout.setVisibility(View.GONE);
                    mActivityIssueElView.setVisibility(View.GONE);
                    mActivityIssueFace.setImageResource(R.drawable.activity_issue_face_selector);
                }
                break;
            case R.id.activity_issue_done:
                // Pruning first means userAtTag carries only @ names still present in the text.
                // Empty text only shows a toast.
                removeUnmatchedAt(mEtContent.getText().toString());
                if (!EmptyUtils.isEmpty(replyTarget)) {
                    if (!EmptyUtils.isEmpty(mEtContent.getText().toString())) {
                        // The reply kind follows the tapped row. Topic mentions reply to the
                        // topic. Comment mentions reply to the comment with an answer tag for its
                        // author. Every other type, including AT_ME_REPLAY, replies under
                        // target.replyId without an answer tag.
                        switch (replyTarget.type) {
                            case "AT_ME_TOPIC":
                                //回复楼主
                                sendLandlordReply("" + replyTarget.target.topicId, UserManager2.getInstance().getUserId(),
                                        UserManager2.getInstance().getNickName(), mEtContent.getText().toString(), "", "", this.atUserIds);
                                break;
                            case "AT_ME_COMMENT":
                                //别人给自己的评论  要回复的是评论
                                sendCommentReply("" + replyTarget.target.replyId, "" + replyTarget.target.topicId, UserManager2.getInstance().getUserId(),
                                        UserManager2.getInstance().getNickName(), mEtContent.getText().toString(),
                                        "" + replyTarget.from.userId, replyTarget.from.nickName, replyTarget.target.commentId, atUserIds);
                                break;
                            default:
                                //别人给自己@  回复的是直接回复
                                sendCommentReply("" + replyTarget.target.replyId, "" + replyTarget.target.topicId, UserManager2.getInstance().getUserId(),
                                        UserManager2.getInstance().getNickName(), mEtContent.getText().toString(), "", "", "", atUserIds);
                                break;
                        }
                    } else {
                        ToastUtil.showToast("评论内容不能为空！");
                    }
                }
                break;
            case R.id.btnRetry:
                // Same reset as pull-to-refresh (page 1, empty list, reload); the token is not
                // checked again.
                pageNumber = 1;
                appointList.clear();
                adapter.notifyDataSetChanged();
                loadAppoints(UserManager2.getInstance().getUserId(), pageNumber);
                break;
        }
    }

    private void checkTokenThenLoadAppoints() {
        // The call runs on the io scheduler and its result is delivered on the main thread.
        // bindToLifecycle ties the subscription to the fragment's lifecycle.
        RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onCheckTokenResult, this::onNetworkError);
    }

    void onCheckTokenResult(BaseEntity baseEntity) {
        // errCode 0 fetches the first page; any other code sends the user to the login screen
        // without loading.
        if (baseEntity.errCode == 0) {
            pageNumber = 1;
            loadAppoints(UserManager2.getInstance().getUserId(), pageNumber);
        } else {
            ToastUtil.showToast("请重新登录");
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * Used only for the token check: it logs the stack trace and shows a toast, leaving the view
     * state and list untouched.
     */
    final void onNetworkError(Throwable throwable) {
        com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setListEnabled(boolean isEnabled) {
        // Turns pull-to-refresh and load-more on or off together. Both are switched off after an
        // error or an empty result, and on again once rows arrive.
        xRecyclerView.setLoadingMoreEnabled(isEnabled);
        xRecyclerView.setPullRefreshEnabled(isEnabled);
    }

    private void loadAppoints(String userId, int pageNumber) {
        // The progress bar is shown only through a BaseActivity host; onAppointLoaded and
        // onAppointError dismiss it.
        if (activity != null) {
            activity.showProgressBar("请稍后...", true);
        }
        // Requests ten rows per page for the given user.
        RetrofitClient.getInstance().getSystemService()
                .getAppoint(userId, pageNumber, 10)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAppointLoaded, this::onAppointError);
    }

    void onAppointLoaded(AppointEntity appointEntity) {
        dismissLoading();
        // A response without data leaves the view state as it was. The progress bar is dismissed
        // and the refresh and load-more indicators are completed.
        if (!EmptyUtils.isEmpty(appointEntity.data)) {
            // Appends the page to the shared list and hands that same list back to the adapter.
            appointList.addAll(appointEntity.data.data);
            adapter.setAppointList(appointList);

            // The state is judged on the accumulated list, so an empty later page keeps the
            // content view. Only an empty list overall shows the empty view and disables both
            // gestures.
            if (EmptyUtils.isEmpty(appointList)) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                setListEnabled(false);
            } else {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                setListEnabled(true);
            }
        }
        finishLoading();
    }

    void onAppointError(Throwable throwable) {
        // Any load failure, including one during load-more, switches the whole view to the error
        // state and disables both gestures; btnRetry restarts from page 1.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        finishLoading();
        setListEnabled(false);
        dismissLoading();
    }

    private void finishLoading() {
        // Both indicators are completed, whichever gesture started the load.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    private void dismissLoading() {
        if (activity != null) {
            activity.dismissProgressBar();
        }
    }

    /**
     * The emoji panel counts as open exactly when mEmojiLayout is VISIBLE; both the toggle and the
     * text-field click decide from this.
     */
    private boolean isEmojiPanelShown() {
        return (mEmojiLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * 发表回复
     * <p>
     * 需要重新发布评论（二次评论）
     * 注意UserAnswerTag里面的targetId是需要回复的评论的Id
     *
     * @param replyId           评论ID
     * @param topicId           帖子ID
     * @param authorId          用户ID
     * @param authorNick        用户名
     * @param comment           评论内容
     * @param targetAuthorId    回复用户ID
     * @param targetAuthorNick  回复用户名
     * @param targetId          回复评论ID
     * @param atUserIds         被@的用户ID
     */
    private void sendCommentReply(final String replyId, final String topicId,
                                  final String authorId, final String authorNick, final String comment, final String targetAuthorId,
                                  final String targetAuthorNick, final String targetId, final List<String> atUserIds) {
        // Disabled until the request answers, so the same reply is not posted twice; the callbacks
        // below re-enable it.
        activityIssueDone.setEnabled(false);
        JsonObject userAtTagObject = null;
        String nameString = "";

        // The answer tag naming the replied-to author and comment is added only when both author
        // id and nickname are non-empty. The default branch of onClick passes empty strings, so
        // those replies carry no tag.
        if (!EmptyUtils.isEmpty(targetAuthorId) && !EmptyUtils.isEmpty(targetAuthorNick)) {
            userAtTagObject = new JsonObject();
            userAtTagObject.addProperty("authorId", targetAuthorId);
            userAtTagObject.addProperty("authorNick", targetAuthorNick);
            userAtTagObject.addProperty("targetId", targetId);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("authorNick", authorNick);
        jsonObject.addProperty("comment", comment);
        if (!EmptyUtils.isEmpty(userAtTagObject)) {
            jsonObject.add("userAnswerTag", userAtTagObject);
        }
        if (!EmptyUtils.isEmpty(atUserIds)) {
            // Joins the ids with commas and no trailing one: ["7", "9"] becomes "7,9". The end
            // test uses this.atUserIds, and both callers pass that same list.
            for (int i = 0; i < atUserIds.size(); i++) {
                if (i == this.atUserIds.size() - 1) {
                    nameString += atUserIds.get(i);
                } else {
                    nameString += atUserIds.get(i) + ",";
                }
            }
        }

        if (!EmptyUtils.isEmpty(nameString)) {
            jsonObject.addProperty("userAtTag", nameString);
        }

        RetrofitClient.getInstance().getCircleServiceThird()
                .postCircleCommentReply(topicId, replyId, jsonObject, new Callback<BaseEntity>() {
                    @Override
                    public void success(BaseEntity baseEntity, Response response) {
                        // On oper_code 1, the text and both @ lists are cleared and
                        // AppConfig.circleRefreshMode is set to "1". Any other code shows the
                        // server's message.
                        if (!EmptyUtils.isEmpty(baseEntity)) {
                            if (baseEntity.oper_code == 1) {
                                AppConfig.circleRefreshMode = "1";
                                ToastUtil.showToast("回复成功");
                                mEtContent.setText("");
                                activityIssueDone.setEnabled(true);
                                atUserNames.clear();
                                AppointFragment.this.atUserIds.clear();
                            } else {
                                ToastUtil.showToast(baseEntity.message);
                                activityIssueDone.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        activityIssueDone.setEnabled(true);
                        ToastUtil.showToast("网络错误");
                    }
                });
    }

    /**
     * 发表
     * <p>
     * 回复楼主
     *
     * @param topicId           帖子ID
     * @param authorId          用户ID
     * @param authorNick        用户名
     * @param comment           评论内容
     * @param targetAuthorId    回复用户ID
     * @param targetAuthorNick  回复用户名
     * @param atUserIds         被@的用户ID
     */
    private void sendLandlordReply(String topicId, String authorId, String authorNick, String comment,
                                   String targetAuthorId, String targetAuthorNick, final List<String> atUserIds) {
        // Same flow as sendCommentReply, but the reply goes to the topic itself. The text is sent
        // under "content" instead of "comment", the answer tag has no targetId, and the response
        // is read as a raw JsonObject.
        activityIssueDone.setEnabled(false);

        JsonObject userAtTagObject = null;
        String nameString = "";

        // The only caller here passes empty target author fields, so replies to a topic from this
        // screen carry no userAnswerTag.
        if (!EmptyUtils.isEmpty(targetAuthorId) && !EmptyUtils.isEmpty(targetAuthorNick)) {
            userAtTagObject = new JsonObject();
            userAtTagObject.addProperty("authorId", targetAuthorId);
            userAtTagObject.addProperty("authorNick", targetAuthorNick);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("authorNick", authorNick);
        jsonObject.addProperty("content", comment);
        if (!EmptyUtils.isEmpty(userAtTagObject)) {
            jsonObject.add("userAnswerTag", userAtTagObject);
        }
        if (!EmptyUtils.isEmpty(atUserIds)) {
            for (int i = 0; i < atUserIds.size(); i++) {
                if (i == this.atUserIds.size() - 1) {
                    nameString += atUserIds.get(i);
                } else {
                    nameString += atUserIds.get(i) + ",";
                }
            }
        }

        if (!EmptyUtils.isEmpty(nameString)) {
            jsonObject.addProperty("userAtTag", nameString);
        }

        RetrofitClient.getInstance().getCircleServiceFourth()
                .postCircleReplyLandlord(topicId, jsonObject, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (!EmptyUtils.isEmpty(jsonObject)) {
                            // oper_code and message are read straight from the JSON; oper_code 1
                            // clears the text and the @ lists as in sendCommentReply.
                            if (jsonObject.get("oper_code").getAsInt() == 1) {
                                AppConfig.circleRefreshMode = "1";
                                ToastUtil.showToast("回复成功");
                                mEtContent.setText("");
                                activityIssueDone.setEnabled(true);
                                atUserNames.clear();
                                AppointFragment.this.atUserIds.clear();
                            } else {
                                ToastUtil.showToast(jsonObject.get("message").getAsString());
                                activityIssueDone.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        activityIssueDone.setEnabled(true);
                        ToastUtil.showToast("网络错误");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the text and both @ lists unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1000:
                // 把选中的用户以 @用户名 插入到光标处
                atUserIds = (List<String>) data.getSerializableExtra("intent_userid");
                atUserNames = (List<String>) data.getSerializableExtra("intent_username");
                // Every returned name is inserted as "@name " at the cursor. Example: for text
                // "hi" with the cursor at 2 and names ["A", "B"], the text becomes "hi@A @B " and
                // the cursor moves to 2 + 6 = 8, after the last space.
                int upCursor = mEtContent.getSelectionStart();
                String upPrevious = "";
                String upNext = "";
                if (!EmptyUtils.isEmpty(mEtContent.getText().toString())) {
                    upPrevious = mEtContent.getText().toString().substring(0, upCursor);
                    upNext = mEtContent.getText().toString().substring(upCursor, mEtContent.getText().toString().length());
                }
                String name = "";
                if (!EmptyUtils.isEmpty(atUserNames)) {
                    for (int i = 0; i < atUserNames.size(); i++) {
                        name += "@" + atUserNames.get(i) + " ";
                    }
                }
                mEtContent.setEmojiText(upPrevious + name + upNext);
                mEtContent.setSelection(upPrevious.length() + name.length());
                break;
        }
    }

    /**
     * 移除正文中已不再出现的@用户
     */
    private void removeUnmatchedAt(String content) {
        // Walks backward so that removing index i does not shift entries still to be checked, and
        // removes the same index from both lists to keep them aligned. A name counts as present if
        // it appears anywhere in the text as a substring. Example: names ["A", "B"] with text "hi
        // @B" drop index 0 from both lists. Empty text clears both lists.
        if (!EmptyUtils.isEmpty(content)) {
            if (!EmptyUtils.isEmpty(atUserNames)) {
                for (int i = atUserNames.size() - 1; i >= 0; i--) {
                    if (!content.contains(atUserNames.get(i))) {
                        atUserIds.remove(i);
                        atUserNames.remove(i);
                    }
                }
            }
        } else {
            atUserNames.clear();
            atUserIds.clear();
        }
    }

    /**
     * A plain factory; the fragment takes no arguments.
     */
    public static AppointFragment newInstance() {
        return new AppointFragment();
    }
}
