/*
 * Sends the enrollment form once the user confirms it in the dialog. The activity builds this
 * callback with the name, ID card and phone it has already trimmed and length-checked. onConfirm
 * records an analytics event, packs those values with the nickname and expedition id into JSON,
 * and posts them with the user's token. The request runs on the io scheduler, its result arrives
 * on the main thread, and bindToLifecycle drops it if the activity ends first.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.entity.expedition.ExpeditionCommitEnrollEntity;
import com.cymevio.shenhua.events.UserDataChangedEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 提交个人信息回调
 */
class CommitEnrollCallback implements DialogHelper.EnrollListener {
    final EnrollDetailActivity activity;
    final String name;
    final String idCard;
    final String phone;

    /**
     * Values are stored as given; onConfirm sends them without further checks.
     */
    CommitEnrollCallback(EnrollDetailActivity activity, String name, String idCard, String phone) {
        this.activity = activity;
        this.name = name;
        this.idCard = idCard;
        this.phone = phone;
    }

    /**
     * Choosing to modify sends nothing and keeps the activity open.
     */
    @Override
    public void onModify() {

    }

    @Override
    public void onConfirm() {
        MobclickAgent.onEventValue(activity, "click_commit_enroll", new HashMap<String, String>(), 1);
        final JsonObject object = new JsonObject();
        // nickName falls back to an empty string when fillUserInfo never stored a tag;
        // expeditionTag is read without a null check because onCreate set it from the start
        // intent.
        object.addProperty("nickName", activity.userInfoTag != null ? activity.userInfoTag.nickName : "");
        object.addProperty("userName", name);
        object.addProperty("identityID", idCard);
        object.addProperty("phoneNum", phone);
        object.addProperty("expeditionaryId", activity.expeditionTag.id);

        RetrofitClient.getInstance().getExpeditionService().commitEnrollDetail(UserManager2.getInstance().getToken(), object)
                .compose(activity.bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCommitSuccess, CommitEnrollCallback::onError);

    }


    /**
     * The response body is not inspected. The toast and finish run first, then the UserDataChangedEvent is
     * handed off.
     */
    final void onCommitSuccess(ExpeditionCommitEnrollEntity response){
        ToastUtil.showToast("提交成功! 请稍后查看报名结果");
        activity.finish();
        de.greenrobot.event.EventBus.getDefault().post(new UserDataChangedEvent());
    }

    static void onError(Throwable throwable){
        ToastUtil.showToast("提交失败，请稍后重试");
    }
}
