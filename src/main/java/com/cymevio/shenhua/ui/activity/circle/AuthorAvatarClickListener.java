/*
 * Handles a tap on the reply author's avatar by first asking the auxiliary service to check the
 * login token, then picking a screen from the answer. The request runs on an io thread, and its
 * result comes back on the main thread, tied to the activity's lifecycle, so handleAuthorResult
 * and onAuthorError can safely touch the activity. A valid token opens either the user's own tab
 * or the author's profile. An invalid token, or a missing stored user id, leads to the login
 * screen.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.ReplyDetailEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.util.HashMap;

class AuthorAvatarClickListener implements View.OnClickListener {
  final NotificationReplyDetailActivity activity;
  /**
   * The reply captured when the listener is created; its author id decides where the tap leads.
   */
  final ReplyDetailEntity entity;

  AuthorAvatarClickListener(NotificationReplyDetailActivity activity, ReplyDetailEntity entity) {
    this.activity = activity;
    this.entity = entity;
  }

  @Override
  public void onClick(View v) {
    RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<String, Object>())
      .subscribeOn(rx.schedulers.Schedulers.io())
      .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
      .compose(activity.bindToLifecycle())
      .subscribe((BaseEntity baseEntity) -> handleAuthorResult(entity, baseEntity), this::onAuthorError);
  }

  final void handleAuthorResult(final ReplyDetailEntity reply, BaseEntity baseEntity) {
    if (baseEntity.errCode == 0) {
        if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            // The author id is read from the captured reply, not from the tapped view. A match
            // with the logged-in id means the user tapped their own avatar.
            if (reply.data.reply.user.userId.equals(UserManager2.getInstance().getUserId())) {
                Intent intent = new Intent();
                intent.setAction("UserFragment");
                // For one's own avatar, the UserFragment action is broadcast and this screen
                // closes, instead of opening a profile page.
                activity.sendBroadcast(intent);
                activity.finish();
            } else {
                OtherUserCenterActivity.start(activity, reply.data.reply.user.userId + "");
            }
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    } else {
        // A non-zero errCode means the token check failed, so the user is told to log in again and
        // sent to the login screen.
        ToastUtil.showToast("请重新登录");
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
  }

  final void onAuthorError(Throwable e) {
    // A request failure only logs the stack trace and shows a network-error toast; no screen is
    // opened.
    com.orhanobut.logger.Logger.d(Log.getStackTraceString(e));
    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
  }
}
