/*
 * Carries out the user-center list's item actions for UserCenterFragment. Profile editing and
 * check-in both ask the aux service to check the token first: on errCode 0 they open the member
 * screen, and otherwise they open login. The players entry loads the followed players for the
 * current season, then opens either the follow screen or the player pages. Each request runs on
 * the io scheduler, answers on the main thread and is bound to the fragment's lifecycle, so no
 * callback runs once it is gone.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Intent;
import android.widget.Toast;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;
import com.cymevio.shenhua.entity.data.UnionPlayerList;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.circle.InvitationDetailActivity;
import com.cymevio.shenhua.ui.activity.club.PlayerInfoActivity;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.adapter.user.UserCenterRecyclerAdapter;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles adapter item actions for the fragment. Actions that open member screens first check the
 * token.
 */
class UserCenterItemActionListener implements UserCenterRecyclerAdapter.UserCenterListener {
    /**
     * The fragment supplies the context, the lifecycle binding and startActivity for every action
     * here.
     */
    final UserCenterFragment fragment;

    UserCenterItemActionListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Despite its name, this starts the camera permission request through the dispatcher.
     */
    @Override
    public void onRefresh() {
        UserCenterFragmentPermissionsDispatcher.requestCameraPermissionWithPermissionCheck(fragment);
    }

    @Override
    public void onRemindClick() {
        // An empty map is sent, so the check relies only on what the request carries by default.
        RetrofitClient.getInstance().getAuxService()
                .checkToken(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe(this::onModifyCheckResult, UserCenterItemActionListener::onModifyCheckError);
    }

    /**
     * errCode 0 means the token was accepted. Any other value sends the user to login.
     */
    final void onModifyCheckResult(BaseEntity result) {
        if (result.errCode == 0) {
            Intent intent = new Intent(fragment.mActivity, ModificationDataActivity.class);
            fragment.startActivity(intent);
        } else {
            ToastUtil.showToast("请重新登录");
            Intent intent = new Intent(fragment.mActivity, LoginActivity.class);
            fragment.startActivity(intent);
        }
    }

    /**
     * A network failure only shows a toast, and the user stays on the current page.
     */
    static void onModifyCheckError(Throwable throwable) {
        ToastUtil.showToast("网络错误");
    }

    @Override
    public void onTopicDelete(final CircleHomeLoadEntity.Data.TopicsData topic, final int position) {
        // Nothing is deleted here; the topic and its position go to the dialog's listener, which
        // runs only when the user picks one of the buttons.
        DialogHelper.getInstance().showDeleteAddressDialogSimple(fragment.getActivity(),
                new UserCenterTopicDeleteListener(this, topic, position),
                "您确定要删除该篇帖子吗?", "确认", "取消", R.color.common_dialog_text, R.color.common_dialog_text);
    }

    @Override
    public void onCheckInClick() {
        // This is the same token check as onRemindClick, but a success opens the check-in screen.
        RetrofitClient.getInstance().getAuxService()
                .checkToken(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe(this::onSignCheckResult, UserCenterItemActionListener::onSignCheckError);
    }

    private void onSignCheckResult(BaseEntity result) {
        if (result.errCode == 0) {
            fragment.startActivity(new Intent(fragment.mActivity, MemberSignActivity.class));
        } else {
            ToastUtil.showToast("请重新登录");
            fragment.startActivity(new Intent(fragment.mActivity, LoginActivity.class));
        }
    }

    /**
     * As with the profile check, a failure leaves the user where they are.
     */
    static void onSignCheckError(Throwable throwable){
        ToastUtil.showToast("网络错误");
    }

    @Override
    public void onPlayersClick() {
        // The season is turned into a string by concatenation; for example, currentSeason 5 is
        // sent as "5".
        RetrofitClient.getInstance().getCommonService().getUnionPlaysList(UserManager2.getInstance().getUserId(), AppConfig.currentSeason + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe(this::onUnionPlayersLoaded, UserCenterItemActionListener::onUnionError);
    }

    /**
     * A non-zero errCode does nothing. A null or empty tag list opens the attention screen;
     * otherwise the players are copied into an ArrayList and passed on.
     */
    private void onUnionPlayersLoaded(UnionPlayerList unionPlayerList) {
        if (unionPlayerList.errCode == 0) {
            if (unionPlayerList.tag == null || unionPlayerList.tag.size() == 0) {
                AttentionPlayersActivity.start(fragment.mActivity);
            } else {
                // tag is copied so that startWithList receives an ArrayList, whatever list type
                // tag has.
                ArrayList<UnionPlayerList.UnionPlayer> arrayList = new ArrayList<>();
                arrayList.addAll(unionPlayerList.tag);
                PlayerInfoActivity.startWithList(fragment.mActivity, arrayList);
            }
        }
    }

    /**
     * This is a static handler with no fragment, so the toast uses the application context.
     */
    static void onUnionError(Throwable throwable) {
        Toast.makeText(ClubApp.getInstance().getAppContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * Topic ids are passed through preferences, not intent extras. A topic without a user throws
     * at the userId read, after the section and topic are already stored; the exception is caught
     * and nothing opens.
     */
    @Override
    public void onTopicClick(CircleHomeLoadEntity.Data.TopicsData topic) {
        try {
            Intent invitationDetailIntent = new Intent(fragment.getActivity(), InvitationDetailActivity.class);
            PrefUtil.putPref(AppConfig.invitationSectionPrefKey, topic.sectionId + "");
            PrefUtil.putPref(AppConfig.invitationTopicPrefKey, topic.topicId + "");
            PrefUtil.putPref(AppConfig.invitationUserPrefKey, topic.user.userId);
            // refreshFlag is a static field, so it must be set before startActivity for the new
            // screen to see it.
            invitationDetailIntent.putExtra("intent_type", 1002);
            InvitationDetailActivity.refreshFlag = "400";
            fragment.startActivity(invitationDetailIntent);
        } catch (NullPointerException e) {

        }
    }
}
