/*
 * Deletes one comment once the user confirms the delete dialog opened from a reply. onDelete
 * records an analytics event and sends the delete request for the comment's topic, reply and
 * comment ids. The result arrives on the main thread, and on success the activity, reached through
 * the outer reply listener, removes the comment from its list. onCancel only records a cancel
 * event.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity.Data.Replies.RepliesData;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity.Data.Replies.RepliesData.Comments;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.DialogHelper.DeleteAddressListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class InvitationDetailCommentDeleteListener implements DeleteAddressListener {
   final InvitationDetailReplyListener outer;
   final Comments comments;
   final RepliesData data;

   InvitationDetailCommentDeleteListener(InvitationDetailReplyListener outer, Comments comments, RepliesData data) {
      this.outer = outer;
      this.comments = comments;
      this.data = data;
   }

   @Override
   public void onDelete() {
      JsonObject body = new JsonObject();
      body.addProperty("deleteReason", "用户手动删除");
      MobclickAgent.onEventValue(this.outer.activity, "click_post_reply_confirm", new HashMap<String, String>(), 1);
      // The numeric ids become strings by concatenation with an empty string. Work runs on the io
      // scheduler, results arrive on the main thread, and bindToLifecycle ends the subscription
      // with the activity's lifecycle.
      RetrofitClient.getInstance().getCircleService().deleteComment(this.comments.topicId + "", this.comments.replyId + "", this.comments.commentId + "", body).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).compose(this.outer.activity.bindToLifecycle()).subscribe(entity -> onDeleteResult(this.data, this.comments, entity), InvitationDetailCommentDeleteListener::ignoreError);
   }

   @Override
   public void onCancel() {
      MobclickAgent.onEventValue(this.outer.activity, "click_post_reply_cancell", new HashMap<String, String>(), 1);
   }

   final void onDeleteResult(RepliesData data, Comments comments, BaseEntity entity) {
      // Only an oper_code of 1 counts as success; any other value, such as 0, shows the failure
      // toast and leaves the list unchanged.
      if(entity.oper_code != 1) {
         ToastUtils.showToast(ClubApp.getInstance().getAppContext(), this.outer.activity.getString(R.string.delete_failed), 0);
      } else {
         ToastUtils.showToast(ClubApp.getInstance().getAppContext(), this.outer.activity.getString(R.string.delete_success), 0);
         this.outer.activity.removeComment(data, comments);
      }

   }

   /**
    * Errors from the delete request end here, with no toast and no change to the list.
    */
   static void ignoreError(Throwable e) {
   }
}
