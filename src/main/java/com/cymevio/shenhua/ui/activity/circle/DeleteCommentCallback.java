/*
 * Runs after the user confirms deleting one comment in the dialog. It sends a delete request
 * carrying the comment's topic, reply and comment ids plus a fixed reason, then updates the
 * activity's comment adapter. A success code (oper_code 1) removes the comment from the adapter's
 * visible and full lists and posts a PairHolder of reply and comment ids on the default EventBus.
 * Any other code, or a request error, only shows the failure toast. The adapter is read straight
 * from the activity, so it must exist before a delete can be confirmed.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.ReplyDetailEntity;
import com.cymevio.shenhua.event.circle.PairHolder;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.DialogHelper;

import java.util.List;

class DeleteCommentCallback implements DialogHelper.DeleteListener {
  final NotificationReplyDetailActivity activity;
  final ReplyDetailEntity.Data.Comments.CommentData commentData;

  DeleteCommentCallback(NotificationReplyDetailActivity activity, ReplyDetailEntity.Data.Comments.CommentData commentData) {
    this.activity = activity;
    this.commentData = commentData;
  }

  @Override
  public void onDelete() {
    JsonObject mJsonObject = new JsonObject();
    // The body holds only the delete reason; the comment is identified by the three path ids.
    mJsonObject.addProperty("deleteReason", "用户手动删除");
      RetrofitClient.getInstance().getCircleService().deleteComment(commentData.topicId, commentData.replyId, commentData.commentId, mJsonObject)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .compose(activity.bindToLifecycle())
        .subscribe((BaseEntity baseEntity) -> onDeleteCommentResult(commentData, baseEntity), DeleteCommentCallback::onDeleteError);
  }

  final void onDeleteCommentResult(ReplyDetailEntity.Data.Comments.CommentData commentData, BaseEntity baseEntity) {
    if (baseEntity.oper_code != 1) {
      ToastUtils.showToast(ClubApp.getInstance().getAppContext(), activity.getString(R.string.delete_failed), Toast.LENGTH_SHORT);
    } else {
      ToastUtils.showToast(ClubApp.getInstance().getAppContext(), activity.getString(R.string.delete_success), Toast.LENGTH_SHORT);
      List<ReplyDetailEntity.Data.Comments.CommentData> visibleReplies = activity.commentAdapter.getVisibleReplies();
      // remove drops the first element equal to commentData. Only the visible list triggers
      // notifyDataSetChanged, because that is the list the adapter displays changes from.
      if (visibleReplies.contains(commentData)) {
        visibleReplies.remove(commentData);
        activity.commentAdapter.notifyDataSetChanged();
      }

      // The full list is cleaned too, so a later rebuild of the visible list from it cannot bring
      // the deleted comment back.
      List<ReplyDetailEntity.Data.Comments.CommentData> allReplies = activity.commentAdapter.getAllReplies();
      if (allReplies.contains(commentData)) {
        allReplies.remove(commentData);
      }

        // The event is posted only after a successful delete, so subscribers can drop the same
        // reply and comment pair elsewhere.
        de.greenrobot.event.EventBus.getDefault().post(new PairHolder(commentData.replyId,commentData.commentId));
    }
  }

  /**
   * Request errors show the failure toast and change nothing.
   */
  static void onDeleteError(Throwable e) {
    // A static method has no activity to use, so both the message string and the toast go through
    // the application context.
    ToastUtils.showToast(ClubApp.getInstance().getAppContext(), ClubApp.getInstance().getAppContext().getString(R.string.delete_failed), Toast.LENGTH_SHORT);
  }
}
