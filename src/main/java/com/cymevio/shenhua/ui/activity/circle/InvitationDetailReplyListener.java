/*
 * Handles taps from the detail adapter's reply list. A tap on a user first checks the login token
 * on the server, then returns to the user's own page, opens another user's page, or sends the user
 * to login. A tap on a reply stores the notification type and opens the reply detail screen.
 * onCommentReply opens a delete confirmation, and InvitationDetailCommentDeleteListener handles
 * the confirm.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.content.Intent;
import android.widget.Toast;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity.Data.Replies.RepliesData;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity.Data.Replies.RepliesData.Comments;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.adapter.circle.InvitationDetailAdapter.ReplyListener;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class InvitationDetailReplyListener implements ReplyListener {
   final InvitationDetailActivity activity;

   InvitationDetailReplyListener(InvitationDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUserClick(String userId) {
      // The static refreshFlag is set before the request, whatever its outcome.
      InvitationDetailActivity.refreshFlag = "401";
      RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(this.activity.bindToLifecycle()).subscribe(entity -> onCheckTokenResult(userId, entity), this::showNetworkError);
   }

   @Override
   public void onReply(RepliesData data) {
      // Only replies with a user and a user id open the detail screen; for any other reply the tap
      // does nothing.
      if(!EmptyUtils.isEmpty(data.user) && !EmptyUtils.isEmpty(data.user.userId)) {
         PrefUtil.putPref(AppConfig.notificationTypePrefKey, 2001);
         NotificationReplyDetailActivity.launch(this.activity, 2001, data);
      }

   }

   @Override
   public void onCommentReply(RepliesData data, Comments comments) {
      MobclickAgent.onEventValue(this.activity, "click_post_reply_delete", new HashMap<String, String>(), 1);
      // The listener receives this object, the comment and the reply, so that after a successful
      // delete it can reach the activity and remove that comment.
      DialogHelper.getInstance().showDeleteAddressDialogSimple(this.activity, new InvitationDetailCommentDeleteListener(this, comments, data), "您确认要删除此楼？", "确认", "取消", R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);
   }

   void onCheckTokenResult(String userId, BaseEntity entity) {
      // errCode 0 means the token check passed. A logged-in user who tapped their own id then
      // triggers a UserFragment broadcast and this screen closes, while any other id opens that
      // user's page.
      if(entity.errCode == 0) {
         if(!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            if(userId.equals(UserManager2.getInstance().getUserId())) {
               Intent intent = new Intent();
               intent.setAction("UserFragment");
               this.activity.sendBroadcast(intent);
               this.activity.finish();
            } else {
               OtherUserCenterActivity.start(this.activity, userId + "");
            }
         } else {
            // The soft keyboard is hidden using the emoji layout's window token before the login
            // screen opens, both here and when the token check fails.
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.mEmojiLayout.getWindowToken(), 0);
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
         }
      } else {
         ToastUtil.showToast("请重新登录");
         this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.mEmojiLayout.getWindowToken(), 0);
         this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
      }

   }

   void showNetworkError(Throwable e) {
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.activity, "网络错误", 0).show();
   }
}
