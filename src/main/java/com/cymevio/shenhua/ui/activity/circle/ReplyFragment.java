/*
 * Shows a paged list of reply notifications for the signed-in user and lets the user answer one of
 * them inline with text, emoji and @-mentions. loadData first checks the token and then fetches
 * page 1 of replies; it also marks replies as read. Pull-to-refresh and load-more both go through
 * loadReplies, which advances page only when a request returns items. Tapping a row's reply button
 * stores that row in replyTarget. The send button checks the token again before submitComment
 * builds the request through postComment. userIdList and userNameList are parallel lists filled by
 * PointListActivity and pruned by filterMentions before each pick and each send.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.notification.ReplyEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.adapter.circle.ReplyAdapter;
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
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReplyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by ReplyFragment$$ViewBinder, then switched between the content and empty states by
     * loadReplies.
     */
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    // 用于输入评论内容,显示评论内容
    private EmojiEditText contentEditText;
    /**
     * Emoji picker panel; its visibility is the state that isEmojiPanelVisible reads and that the
     * face button toggles.
     */
    private EmojiLayout emojiLayout;
    /**
     * postComment disables this button for the duration of a send. The failure callback enables it
     * again, and so does the success callback whenever the server returns a body.
     */
    private TextView sendTextView;
    private ReplyAdapter adapter;

    private ImageView faceButton;
    private View emojiView;
    private View issueView;
    private LinearLayout bottomLayout;
    private ImageView appointButton;
    private InputMethodManager inputMethodManager;
    // @别人的id
    private List<String> userIdList = new ArrayList<>();
    /**
     * Display names that match userIdList by index; filterMentions removes entries from both lists
     * at the same index, so the two must stay the same length.
     */
    private List<String> userNameList = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<ReplyEntity.Data.DataList> replyList;
    /**
     * The reply being answered. It stays null until a reply button is tapped, and submitComment
     * posts nothing while it is null.
     */
    private ReplyEntity.Data.DataList replyTarget;
    /**
     * Next page number to request. It starts at 1, loadData and refresh reset it, and each
     * non-empty page advances it: after two non-empty pages it is 3.
     */
    private int page = 1;
    private XRecyclerView xRecyclerView;

    public static ReplyFragment newInstance() {
        ReplyFragment replyFragment = new ReplyFragment();
        return replyFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reply;
    }

    /**
     * replyList is created before the adapter is built so that both share one list.
     */
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        replyList = new ArrayList<>();
        faceButton = (ImageView) view.findViewById(R.id.activity_issue_face);
        sendTextView = (TextView) view.findViewById(R.id.activity_issue_send_tv);
        inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        issueView = view.findViewById(R.id.activity_issue_view);
        bottomLayout = (LinearLayout) view.findViewById(R.id.activity_issue_bottom_lLay);
        appointButton = (ImageView) view.findViewById(R.id.activity_issue_appoint);
        contentEditText = (EmojiEditText) view.findViewById(R.id.etContent);
        emojiView = view.findViewById(R.id.activity_issue_El_view);
        emojiLayout = (EmojiLayout) view.findViewById(R.id.emojiLayout);
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.fragment_reply_xListView);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReplyAdapter(activity, replyList, new ReplyAdapter.ReplyListener() {
            // Rows of type COMMENT_ME_COMMENT or COMMENT_ME_REPLY open the reply detail screen.
            // For an empty type, the section, topic and user ids are first stored in preferences
            // and the invitation detail is then launched. Any other type does nothing.
            @Override
            public void onItemClick(ReplyEntity.Data.DataList messageEntity) {
                // 评论我的评论和回复别人的评论
                if ("COMMENT_ME_COMMENT".equals(messageEntity.type) || "COMMENT_ME_REPLY".equals(messageEntity.type)) {
                    PrefUtil.putPref(AppConfig.notificationTypePrefKey, 2002);
                    NotificationReplyDetailActivity.launch(activity, 2002, messageEntity);

                } else if ("".equals(messageEntity.type)) {
                    PrefUtil.putPref(AppConfig.invitationSectionPrefKey, messageEntity.target.sectionId + "");
                    PrefUtil.putPref(AppConfig.invitationTopicPrefKey, messageEntity.target.topicId + "");
                    PrefUtil.putPref(AppConfig.invitationUserPrefKey, messageEntity.userId);
                    InvitationDetailActivity.refreshFlag = "400";
                    PrefUtil.putPref("REPLAY", "no");
                    InvitationDetailActivity.launchDetail(activity, 1002);
                }
            }

            @Override
            public void onUserClick(ReplyEntity.Data.DataList messageEntity) {
                // A user who is not signed in is sent to login. Tapping one's own name broadcasts
                // the "UserFragment" action and finishes the host activity; tapping anyone else's
                // opens that user's profile.
                if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())){
                    startActivity(new Intent(activity, LoginActivity.class));
                }else{
                    if (messageEntity.from.userId.equals(UserManager2.getInstance().getUserId())) {
                        Intent intent = new Intent();
                        intent.setAction("UserFragment");
                        activity.sendBroadcast(intent);
                        getActivity().finish();
                    } else {
                        OtherUserCenterActivity.start(getActivity(), messageEntity.from.userId + "");
                    }
                }
            }

            @Override
            public void onReplyButtonClick(ReplyEntity.Data.DataList messageEntity) {
                // Remembers the target, focuses the input, forces the keyboard open and shows the
                // input bar; the hint names the user being answered.
                replyTarget = messageEntity;
                contentEditText.requestFocus();
                inputMethodManager.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
                issueView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                contentEditText.setHint("回复:" + messageEntity.from.nickName);
            }
        });
        xRecyclerView.setAdapter(adapter);
        // Picks from the emoji panel go to insertEmoji.
        emojiLayout.setOnEmojiItemClickListener(this::insertEmoji);
        appointButton.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
        faceButton.setOnClickListener(this);


    }

    //表情选择事件
    void insertEmoji(EmojiManager.EmojiItem emoji) {
        if (emoji != null) {
            // Counts the emoji spans already in the text; once there are 10, any further pick is
            // refused with a toast.
            if (this.contentEditText.getText().getSpans(0, this.contentEditText.length(), EmojiSpan.class).length >= 10) {
                Toast.makeText(activity, "一次最多发送10个表情!", Toast.LENGTH_SHORT).show();
            } else {

                // Splices the emoji text in at the cursor. With text "hi", the cursor at 1 and
                // emoji text "E", the result is "hEi" and the cursor moves to 2.
                int selection = this.contentEditText.getSelectionStart();
                String head = "";
                String foot = "";

                // When the field is empty, head and foot stay empty, so the emoji text alone
                // becomes the content.
                if (!EmptyUtils.isEmpty(this.contentEditText.getText().toString())) {
                    head = this.contentEditText.getText().toString().substring(0, selection);
                    foot = this.contentEditText.getText().toString().substring(selection, this.contentEditText.getText().toString().length());
                }
                this.contentEditText.setEmojiText(head + emoji.text + foot);
                this.contentEditText.setSelection(selection + emoji.text.length());
            }
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Reset before the token check so the first request asks for page 1.
        page = 1;
        // Token check before loading. Success goes to onCheckTokenSuccess and an error shows a
        // toast; bindToLifecycle ties the subscription to the fragment's lifecycle.
        RetrofitClient.getInstance().getAuxService().checkToken(
                new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(this::onCheckTokenSuccess, this::onTokenError);
        // These two start right after subscribing and do not wait for the token check to finish.
        setListeners();
        markRepliesRead();
    }

    void onCheckTokenSuccess(BaseEntity baseEntity) {
        // errCode 0 means the token is valid; any other code sends the user to login.
        if (baseEntity.errCode == 0) {
            // Not a refresh, so the loaded items are appended to replyList.
            loadReplies(UserManager2.getInstance().getUserId(), page + "", false);
        } else {
            ToastUtil.showToast("请重新登录");
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    void onTokenError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }

    private void setListeners() {
        // Tapping the text field closes the emoji panel if it is open.
        this.contentEditText.setOnClickListener(this::resetEmojiPanel);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and passes isRefresh true, so the current items are
                // replaced rather than appended.
                page = 1;
                loadReplies(UserManager2.getInstance().getUserId(), page + "", true);
            }

            @Override
            public void onLoadMore() {
                // Requests the current page value, which already points past the last non-empty
                // page that was loaded.
                loadReplies(UserManager2.getInstance().getUserId(), page + "", false);
            }
        });
    }

    /**
     * 重置表情面板
     *
     * @param view 点击的view对象
     */
    void resetEmojiPanel(View view) {
        // Acts only while the panel is open, and restores the face icon.
        if (isEmojiPanelVisible()) {
            emojiLayout.setVisibility(View.GONE);
            emojiView.setVisibility(View.GONE);
            faceButton.setImageResource(R.drawable.activity_issue_face_selector);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Tells the server the user's replies have been read; the ignore methods discard both the
     * result and any error.
     */
    private void markRepliesRead() {
        RetrofitClient.getInstance().getSystemService().setReplyRead(
                UserManager2.getInstance().getUserId(),
                new JsonObject())
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReplyFragment::ignoreEntity, ReplyFragment::ignoreError);
    }

    static void ignoreEntity(BaseEntity baseEntity) {
        // Ignore
    }

    static void ignoreError(Throwable throwable) {
        // Ignore
    }

    private void loadReplies(String userId, String pageIndex, final boolean isRefresh) {
        // Asks for 10 items per page. Any response or failure stops both the refresh and the
        // load-more indicators. A null body changes nothing, and after a failure page is
        // unchanged, so the next attempt asks for the same page.
        RetrofitClient.getInstance().getSystemService().getReply(userId, pageIndex, "10", new Callback<ReplyEntity>() {
            @Override
            public void success(ReplyEntity replyEntity, Response response) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                if (!EmptyUtils.isEmpty(replyEntity)) {
                    if (!EmptyUtils.isEmpty(replyEntity.data)&&!EmptyUtils.isEmpty(replyEntity.data.data)) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // Only a non-empty page moves page forward. An empty page leaves it where
                        // it was, so the next load-more asks for that page again.
                        page++;
                        if (isRefresh) {
                            replyList.clear();
                            replyList.addAll(replyEntity.data.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            replyList.addAll(replyEntity.data.data);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page shows the empty state only when nothing has been loaded
                        // yet; otherwise the existing list stays visible.
                        if (replyList == null || replyList.size() == 0) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }
                }


            }

            @Override
            public void failure(RetrofitError error) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });

    }

    /**
     * 评论操作
     *
     * @param topicId         评论的帖子
     * @param authorId        评论者的id
     * @param author          评论者的显示名称
     * @param comment         评论内容
     * @param userAnswerTagId 回复指定用户的id
     * @param userAnswerTag   回复指定用户的显示名称
     */
    private void postComment(String replyId, String topicId, String authorId, final String author, String comment, String userAnswerTagId, String userAnswerTag, String targetCommentId, List<String> userIdList) {
        // The request body always carries authorId, authorNick and comment. A nested userAnswerTag
        // is added only when both the answered id and name are non-empty, and userAtTag is added
        // only when at least one id is mentioned.
        sendTextView.setEnabled(false);
        JsonObject jsonObject = null;
        if (!EmptyUtils.isEmpty(userAnswerTagId) && !EmptyUtils.isEmpty(userAnswerTag)) {
            jsonObject = new JsonObject();
            jsonObject.addProperty("authorId", userAnswerTagId);
            jsonObject.addProperty("authorNick", userAnswerTag);
            jsonObject.addProperty("targetId", targetCommentId);
        }
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("authorId", authorId);
        jsonObject2.addProperty("authorNick", author);
        jsonObject2.addProperty("comment", comment);
        if (!EmptyUtils.isEmpty(jsonObject)) {
            jsonObject2.add("userAnswerTag", jsonObject);
        }
        // Joins the mentioned ids with commas and no trailing comma: ["a","b","c"] gives "a,b,c".
        String userName = "";
        if (!EmptyUtils.isEmpty(userIdList)) {
            for (int i = 0; i < userIdList.size(); i++) {
                if (i == this.userIdList.size() - 1) {
                    userName += userIdList.get(i);
                } else {
                    userName += userIdList.get(i) + ",";
                }
            }
        }

        if (!EmptyUtils.isEmpty(userName)) {
            jsonObject2.addProperty("userAtTag", userName);
        }

        // The comment is posted against topicId and replyId.
        RetrofitClient.getInstance().getCircleServiceThird().postCircleCommentReply(topicId, replyId, jsonObject2, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity baseEntity, Response response) {
                if (!EmptyUtils.isEmpty(baseEntity)) {
                    // oper_code 1 counts as success. It sets AppConfig.circleRefreshMode to "1"
                    // and clears the text and both mention lists. Any other code shows the
                    // server's message.
                    if (baseEntity.oper_code == 1) {
                        AppConfig.circleRefreshMode = "1";
                        ToastUtil.showToast("回复成功");
                        contentEditText.setText("");
                        sendTextView.setEnabled(true);
                        userNameList.clear();
                        ReplyFragment.this.userIdList.clear();
                    } else {
                        ToastUtil.showToast(baseEntity.message);
                        sendTextView.setEnabled(true);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                sendTextView.setEnabled(true);

            }
        });

    }


    @Override
    public void onClick(View view) {
        // Handles the face, @ and send buttons.
        switch (view.getId()) {
            case R.id.activity_issue_face:

                // The face button swaps between the soft keyboard and the emoji panel; the icon
                // shows the keyboard drawable while the panel is open.
                contentEditText.requestFocus();
                if (isEmojiPanelVisible()) {
                    inputMethodManager.showSoftInput(contentEditText, 2);
                    emojiLayout.setVisibility(View.GONE);
                    emojiView.setVisibility(View.GONE);
                    faceButton.setImageResource(R.drawable.activity_issue_face_selector);

                } else { // 显示自定义EmojiLayout
                    inputMethodManager.hideSoftInputFromWindow(emojiLayout.getWindowToken(), 0);
                    emojiLayout.setVisibility(View.VISIBLE);
                    emojiView.setVisibility(View.VISIBLE);
                    faceButton.setImageResource(R.drawable.keyboard);
                }
                break;
            case R.id.activity_issue_appoint:  // @
                // Drops mentions whose names were deleted from the text, then passes the remaining
                // ids to PointListActivity under "idList". Request code 1000 is matched in
                // onActivityResult.
                filterMentions(contentEditText.getText().toString());
                Intent intent = new Intent(activity, PointListActivity.class); // 用于选定@的人
                Bundle bundle = new Bundle();
                bundle.putSerializable("idList", (Serializable) userIdList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1000);
                break;
            case R.id.activity_issue_send_tv:
                // Every send checks the token again before submitComment runs.
                RetrofitClient.getInstance().getAuxService().checkToken(
                        new HashMap<String, String>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).compose(this.<BaseEntity>bindToLifecycle())
                        .subscribe(this::submitComment, this::onCommentError);
                break;
        }
    }

    void submitComment(BaseEntity baseEntity) {
        // Mentions are pruned before sending. Nothing is posted unless replyTarget, its target,
        // the target's replyId and topicId, and the signed-in user id are all non-empty; in that
        // case no message is shown. Empty text shows a toast.
        if (baseEntity.errCode==0) {
            filterMentions(contentEditText.getText().toString());
           if (!EmptyUtils.isEmpty(replyTarget) && !EmptyUtils.isEmpty(replyTarget.target) && !EmptyUtils.isEmpty(replyTarget.target.replyId) && !EmptyUtils.isEmpty(replyTarget.target.topicId) && !EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
               if (!EmptyUtils.isEmpty(contentEditText.getText().toString())){
                   if (replyTarget.type.equals("COMMENT_ME_COMMENT")){
                       // For COMMENT_ME_COMMENT, the author of the row is sent as userAnswerTag
                       // together with the target commentId.
                       postComment(replyTarget.target.replyId+"", replyTarget.target.topicId+"",UserManager2.getInstance().getUserId(), UserManager2.getInstance().getNickName(), contentEditText.getText().toString(), replyTarget.from.userId+"", replyTarget.from.nickName, replyTarget.target.commentId, userIdList);
                   }else{
                       // Empty strings for the answered user make postComment leave out
                       // userAnswerTag.
                       postComment(replyTarget.target.replyId+"", replyTarget.target.topicId+"",UserManager2.getInstance().getUserId(), UserManager2.getInstance().getNickName(), contentEditText.getText().toString(), "", "", "", userIdList);
                   }
               }else{
                   ToastUtil.showToast("评论内容不能为空！");
               }
           }
        } else {
            ToastUtil.showToast("请重新登录");
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    void onCommentError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // Replaces both lists with the picker's result, then inserts "@name " for each
                    // name at the cursor.
                    userIdList = (List<String>) data.getSerializableExtra("intent_userid");
                    userNameList = (List<String>) data.getSerializableExtra("intent_username");
                    // Example: with text "hi", the cursor at 2 and names ["x","yz"], head becomes
                    // "hi@x @yz " and the cursor moves to 9.
                    int selection = this.contentEditText.getSelectionStart();
                    String head = "";
                    String foot = "";
                    if (!EmptyUtils.isEmpty(this.contentEditText.getText().toString())) {
                        head = this.contentEditText.getText().toString().substring(0, selection);
                        foot = this.contentEditText.getText().toString().substring(selection, this.contentEditText.getText().toString().length());
                    }
                    if (!EmptyUtils.isEmpty(userNameList)) {
                        for (int i = 0; i < userNameList.size(); i++) {
                            head = head + "@" + userNameList.get(i) + " ";
                        }
                    }
                    this.contentEditText.setEmojiText(head + foot);
                    this.contentEditText.setSelection(head.length());
                    break;
            }
        }
    }

    /**
     * 过滤@内容
     */
    private void filterMentions(String content) {
        if (!EmptyUtils.isEmpty(content)) {
            if (!EmptyUtils.isEmpty(userNameList)) {
                // 倒序遍历,删除时不会跳过下一个
                for (int i = userNameList.size() - 1; i >= 0; i--) {
                    // Walks backwards so removals do not shift indices still to be visited. A name
                    // missing from the text is removed from both lists at the same index: with
                    // names ["x","y"] and content "@y hi", only index 0 is removed. The match is a
                    // plain substring search.
                    if (content.indexOf(userNameList.get(i)) == -1) {
                        userIdList.remove(i);
                        userNameList.remove(i);
                    }
                }
            }
        } else { // 如果文字为空,连同@对象一起删除
            // Empty text removes every mention.
            userNameList.clear();
            userIdList.clear();
        }
    }

    /**
     * The emoji layout's visibility is the only state used to tell whether the panel is open.
     */
    private boolean isEmojiPanelVisible() {
        return emojiLayout.getVisibility() == View.VISIBLE;
    }
}
