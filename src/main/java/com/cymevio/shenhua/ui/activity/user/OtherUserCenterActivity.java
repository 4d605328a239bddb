/*
 * Shows another user's profile: a header and that user's topics in a pull-to-refresh list, plus a
 * title-bar button to follow or unfollow them. The user id arrives as an intent extra read in
 * initWidget. onResume then loads two things in parallel: the profile with the first topic page,
 * and the user's attention and fans lists. Load-more pages through topics using the last shown
 * topic's timestamp, kept in lastTimestamp. The fetched lists set isFollower and isFollowing,
 * which choose the right-hand button, and a follow or unfollow success reloads both data sets.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;
import com.cymevio.shenhua.entity.user.AttentionEntity;
import com.cymevio.shenhua.entity.user.UserCombineInfo;
import com.cymevio.shenhua.entity.user.UserFollowEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.circle.InvitationDetailActivity;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.adapter.user.UserCenterRecyclerAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OtherUserCenterActivity extends BaseActivity {

    @Bind(R.id.activity_other_user_center_recycler)
    XRecyclerView mRecyclerView;

    @Bind(R.id.multistateview)
    MultiStateView mMultiStateView;

    private UserCenterRecyclerAdapter userCenterAdapter;

    /**
     * Id of the profile being shown; set only from the userId extra in initWidget.
     */
    private String userId;

    private String avatarUrl;

    /**
     * Load-more cursor: the timestamp, as a string, of the last topic shown. It stays null until a
     * topic page arrives.
     */
    private String lastTimestamp;

    private FinishReceiver finishReceiver;

    /**
     * True when the logged-in user appears in this user's fans list, meaning the viewer follows
     * them. It also decides whether a button tap unfollows or follows.
     */
    private boolean isFollower;

    /**
     * True when this user's attention list contains the logged-in user; it is read only to pick
     * the mutual-follow icon.
     */
    private boolean isFollowing;

    @OnClick(R.id.btnRetry)
    void retry() {
        // Shows the loading view before refetching; with no userId nothing is fetched and the
        // loading view stays.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        if (!TextUtils.isEmpty(userId)) {
            loadUserInfo(userId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_center);
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter(AppConfig.userFragmentAction);
        // Any broadcast of AppConfig.userFragmentAction closes this screen. The receiver is unregistered
        // in onDestroy.
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {
        setCommonTitle(" • 个人中心");
        setCommonLeft(R.drawable.home_navigation_back, "", this::onBackClick);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadingListener(loadingListener);
        userCenterAdapter = new UserCenterRecyclerAdapter(this, 52);
        userCenterAdapter.setListener(adapterListener);
        mRecyclerView.setAdapter(userCenterAdapter);

        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getExtras().getString("userId");
        }

        // A screen started without a non-empty userId closes at once.
        if (EmptyUtils.isEmpty(userId)) {
            finish();
        }
    }

    void onBackClick(View view) {
        finish();
    }


    @Override
    protected void setWidgetState() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen refreshes the profile, topics
        // and follow button.
        loadUserInfo(userId);
        loadAttention(userId);
    }

    @Override
    protected void onDestroy() {
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }

    public static void start(Context context, @NonNull String userId) {
        // An empty id opens nothing, so initWidget never receives a screen it would close
        // immediately.
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(context, OtherUserCenterActivity.class);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        }
    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads only the profile and first topic page; follow state is not
            // refetched here.
            loadUserInfo(userId);
        }

        @Override
        public void onLoadMore() {
            // Passes lastTimestamp as the paging cursor with the "history" flag; before any topics
            // arrive it is still null.
            loadUserTopics(userId, "history", lastTimestamp);
        }
    };

    UserCenterRecyclerAdapter.UserCenterListener adapterListener = new UserCenterRecyclerAdapter.UserCenterListener() {
        @Override
        public void onRemindClick() {

        }

        @Override
        public void onTopicDelete(CircleHomeLoadEntity.Data.TopicsData data, int position) {

        }

        // Despite its name, this callback opens the avatar viewer, and only once a portrait URL
        // has been received.
        @Override
        public void onRefresh() {
            if (!TextUtils.isEmpty(avatarUrl))
                CheckHeadActivity.start(OtherUserCenterActivity.this, avatarUrl);
        }

        @Override
        public void onCheckInClick() {

        }

        @Override
        public void onPlayersClick() {

        }

        @Override
        public void onTopicClick(CircleHomeLoadEntity.Data.TopicsData data) {
            // The detail screen gets its section, topic and author ids through preferences, not
            // intent extras, so all three are written before it starts. A topic without a user
            // throws NullPointerException, which is swallowed, and nothing opens.
            try {
                Intent intent = new Intent(OtherUserCenterActivity.this, InvitationDetailActivity.class);
                PrefUtil.putPref(AppConfig.invitationSectionPrefKey, data.sectionId + "");
                PrefUtil.putPref(AppConfig.invitationTopicPrefKey, data.topicId + "");
                PrefUtil.putPref(AppConfig.invitationUserPrefKey, data.user.userId);
                intent.putExtra("intent_type", 1002);
                InvitationDetailActivity.refreshFlag = "400";
                startActivity(intent);
            } catch (NullPointerException e) {

            }
        }
    };

    /**
     * userId is the logged-in user and topicUserId the profile owner. When isFollower is true the
     * unfollow endpoint is called; otherwise a follow is posted with the viewer as fansId. Results
     * come back on the main thread and are dropped once the lifecycle ends.
     */
    private void followOrUnfollow(boolean isFollower, String userId, String topicUserId) {
        if (EmptyUtils.isEmpty(userId)) {
            LoginActivity.start(this);
        } else {
            if (isFollower) {
                RetrofitClient.getInstance().getCommonService().deleteUserFollows(userId, topicUserId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(this::onUnfollowSuccess, this::showUnfollowError);
            } else {
                JsonObject body = new JsonObject();
                body.addProperty("fansId", userId);
                RetrofitClient.getInstance().getCommonService().postUserFollows(topicUserId, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(this::onFollowSuccess, this::showFollowError);
            }
        }
    }

    void onUnfollowSuccess(BaseEntity response) {
        // Only oper_code 1 counts as success; any other code changes nothing and shows no message.
        // The flag is set at once, then both reloads confirm it from the server lists.
        if (response.oper_code == 1) {
            ToastUtil.showToast(response.data.toString());
            isFollower = false;
            loadUserInfo(userId);
            loadAttention(userId);
        }

    }

    final void showUnfollowError(Throwable throwable) {
        ToastUtil.showToast(getString(R.string.error_message_network));
    }

    void onFollowSuccess(UserFollowEntity responseBody) {
        // A follow also needs a non-empty response, and it shows the response message, where
        // unfollow shows its data field.
        if (!EmptyUtils.isEmpty(responseBody) && responseBody.oper_code == 1) {
            ToastUtil.showToast(responseBody.message);
            isFollower = true;
            loadUserInfo(userId);
            loadAttention(userId);
        }
    }

    final void showFollowError(Throwable throwable) {
        ToastUtil.showToast(getString(R.string.error_message_network));
    }

    private void loadUserInfo(String userId) {
        // zip waits for both the profile request and the first topic page and merges them into one
        // UserCombineInfo; if either fails, the whole load goes to showUserInfoError.
        Observable.zip(
                RetrofitClient.getInstance().getCommonService().postOtherInfo(userId, new JsonObject()),
                RetrofitClient.getInstance().getCircleService().getUserTopic(userId),
                UserCombineInfo::new
        )
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUserInfo, this::showUserInfoError);
    }

    void showUserInfo(UserCombineInfo userCombineInfo) {
        try {
            // The content view is shown first, so a NullPointerException below switches it back to
            // the error view.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            if (userCombineInfo != null && userCombineInfo.circleHomeLoadEntity != null
                    && userCombineInfo.circleHomeLoadEntity.data != null && userCombineInfo.circleHomeLoadEntity.data.data != null && userCombineInfo.circleHomeLoadEntity.data.data.size() > 0) {
                // The cursor comes from the last element: for topics with timestamps 300, 200, 100
                // in that order it becomes "100".
                lastTimestamp = "" + userCombineInfo.circleHomeLoadEntity.data.data.get(userCombineInfo.circleHomeLoadEntity.data.data.size() - 1).timestamp;
            }

            if (userCombineInfo != null && userCombineInfo.userInfoCount != null && userCombineInfo.userInfoCount.tag != null
                    && !TextUtils.isEmpty(userCombineInfo.userInfoCount.tag.portrait)) {
                // A response without a portrait keeps the earlier avatar URL.
                avatarUrl = userCombineInfo.userInfoCount.tag.portrait;
            }

            if (userCombineInfo != null) {
                userCenterAdapter.setCombineInfo(userCombineInfo);
            }

            // Stops the pull-to-refresh indicator whether the load came from a refresh, a resume
            // or a retry.
            mRecyclerView.refreshComplete();
        } catch (NullPointerException e) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }

    }

    final void showUserInfoError(Throwable throwable) {
        // Stops the refresh indicator on failure too, so the list does not stay stuck refreshing.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mRecyclerView.refreshComplete();
    }

    private void loadAttention(String userId) {
        // Fetches this user's attention and fans lists together. combineAttention puts them into a
        // two-element list in that order, which updateFollowButton reads by index. Errors are
        // ignored, so the current button stays.
        Observable.zip(
                RetrofitClient.getInstance().getCircleService().getAttention(userId),
                RetrofitClient.getInstance().getCircleService().getFans(userId),
                OtherUserCenterActivity::combineAttention
        )
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> updateFollowButton(userId, list), OtherUserCenterActivity::ignoreError);
    }

    private static List combineAttention(AttentionEntity attentionEntity, AttentionEntity attentionEntity1) {
        List list = new ArrayList<>();
        list.add(attentionEntity);
        list.add(attentionEntity1);
        return list;
    }

    void updateFollowButton(String userId, List list) {
        try {
            // Index 0 is the attention list and index 1 the fans list, matching combineAttention.
            AttentionEntity attention = (AttentionEntity) list.get(0);
            AttentionEntity follower = (AttentionEntity) list.get(1);
            updateFollowState(attention, follower);
            // The mutual icon needs both flags, the followed icon needs only isFollower, and any
            // other case shows the follow icon. A NullPointerException from an entry with a null
            // id is swallowed and leaves the previous button.
            if (isFollowing && isFollower) {
                setCommonRight(R.drawable.usercenter_mutual_attention, view -> onMutualClick(userId, view));
            } else if (isFollower) {
                setCommonRight(R.drawable.usercenter_followed, view -> onFollowedClick(userId, view));
            } else {
                setCommonRight(R.drawable.user_center_follow, view -> onFollowClick(userId, view));
            }
        } catch (NullPointerException e) {

        }
    }


    void onMutualClick(String userId, View view) {
        // All three buttons behave the same: the current isFollower decides between unfollow and
        // follow.
        toggleFollow(isFollower, userId);
    }

    void onFollowedClick(String userId, View view) {
        toggleFollow(isFollower, userId);
    }

    void onFollowClick(String userId, View view) {
        toggleFollow(isFollower, userId);
    }

    static void ignoreError(Throwable throwable) {

    }

    private void toggleFollow(boolean isFollower, String userId) {
        // With no logged-in user the login screen opens instead of calling the follow service.
        if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            LoginActivity.start(this);
        } else {
            followOrUnfollow(isFollower, UserManager2.getInstance().getUserId(), userId);
        }
    }

    // Checks the current user against the target user's attention and fans lists.
    private void updateFollowState(AttentionEntity attentionEntity, AttentionEntity follower) {
        // The flags change only when a viewer is logged in and the matching list came back;
        // otherwise they keep earlier values. Each loop stops at the first match: fans with
        // fansIds a, b and viewer b set isFollower true on the second step.
        String currentUserId = UserManager2.getInstance().getUserId();
        if (!TextUtils.isEmpty(currentUserId)) {
            if (attentionEntity != null && attentionEntity.data != null) {
                isFollowing = false;
                for (int i = 0; i < attentionEntity.data.size(); i++) {
                    if (attentionEntity.data.get(i).userId.equals(currentUserId)) {
                        isFollowing = true;
                        break;
                    } else {
                        isFollowing = false;
                    }
                }
            }

            if (follower != null && follower.data != null) {
                isFollower = false;
                for (int i = 0; i < follower.data.size(); i++) {
                    if (follower.data.get(i).fansId.equals(currentUserId)) {
                        isFollower = true;
                        break;
                    } else {
                        isFollower = false;
                    }
                }
            }
        }
    }

    private void loadUserTopics(String userId, String refreshFlag, String timeFlag) {
        RetrofitClient.getInstance().getCircleService().getUserTopic(userId, refreshFlag, timeFlag)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTopics, this::showTopicsError);
    }

    void showTopics(CircleHomeLoadEntity circleHomeLoadEntity) {
        // Appends the page and moves the cursor to its last topic. An empty page leaves the cursor
        // as it was, so the next load-more sends the same request.
        if (!EmptyUtils.isEmpty(circleHomeLoadEntity.data) && !EmptyUtils.isEmpty(circleHomeLoadEntity.data.data)) {
            userCenterAdapter.addTopics(circleHomeLoadEntity.data.data);
            lastTimestamp = "" + circleHomeLoadEntity.data.data.get(circleHomeLoadEntity.data.data.size() - 1).timestamp;
        }
        mRecyclerView.loadMoreComplete();
    }

    void showTopicsError(Throwable throwable) {
        // Only stops the load-more indicator; the cursor is unchanged, so the next scroll retries
        // the same page.
        mRecyclerView.loadMoreComplete();
    }

    /**
     * A non-static inner class, so onReceive can call the activity's finish; the broadcast
     * intent's contents are never read.
     */
    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
