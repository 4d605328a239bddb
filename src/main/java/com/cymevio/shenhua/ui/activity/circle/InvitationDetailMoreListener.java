/*
 * Acts on the choices in a topic's more menu by reading and writing state fields of the owning
 * activity and then calling its load, update and delete methods. The order and author-only toggles
 * flip a flag, reset the page index of the list being shown and reload it. The best and top
 * toggles send the opposite of the current state. Share, collect and cancel do nothing.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.content.Intent;

import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;

class InvitationDetailMoreListener implements DialogHelper.MoreListener {
   final InvitationDetailActivity activity;

   InvitationDetailMoreListener(InvitationDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onEdit() {
      // Each link in the chain is checked for null, so editing starts only once the topic detail
      // has loaded.
      if (this.activity.detailEntity != null && this.activity.detailEntity.data != null && this.activity.detailEntity.data.topic != null) {
         IssueActivity.start(this.activity, 2001, null, this.activity.detailEntity.data.topic);
      }

   }

   @Override
   public void onLock() {
      this.activity.lockOrUnlock(this.activity.lockState, this.activity.topicId);
   }

   @Override
   public void onToggleOrder() {
      // The flag is flipped before the reload so that loadTopicDetail or loadCircleDetail sees the
      // new order.
      if(!this.activity.descOrder) {
         this.activity.descOrder = true;
         ToastUtil.showToast("倒序查看");
      } else {
         this.activity.descOrder = false;
         ToastUtil.showToast("正序查看");
      }

      // The author-only list and the full list keep separate page counters, and only the counter
      // for the list being reloaded is reset to 2.
      if(this.activity.onlyAuthor) {
         this.activity.historyPageIndex = 2;
         this.activity.loadTopicDetail();
      } else {
         this.activity.pageIndex = 2;
         this.activity.loadCircleDetail();
      }

   }

   @Override
   public void onToggleOnlyAuthor() {
      if(!this.activity.onlyAuthor) {
         ToastUtil.showToast("只看楼主");
         this.activity.onlyAuthor = true;
         this.activity.historyPageIndex = 2;
         this.activity.loadTopicDetail();
         this.activity.detailAdapter.notifyDataSetChanged();
      } else {
         ToastUtil.showToast("关闭只看楼主");
         this.activity.onlyAuthor = false;
         this.activity.pageIndex = 2;
         this.activity.loadCircleDetail();
         this.activity.detailAdapter.notifyDataSetChanged();
      }

   }

   @Override
   public void onShare() {
   }

   @Override
   public void onCollect() {
   }

   @Override
   public void onDelete() {
      DialogHelper.getInstance().showDeleteDialog(this.activity, this::reloadReplies);
   }

   /**
    * Runs when the delete dialog is confirmed and deletes the topic, but only when both topicId
    * and authorId are non-empty.
    */
   final void reloadReplies() {
      if(!EmptyUtils.isEmpty(this.activity.topicId) && !EmptyUtils.isEmpty(this.activity.authorId)) {
         this.activity.deleteTopic(this.activity.topicId, this.activity.authorId, "111");
      }

   }

   @Override
   public void onToggleBest() {
      // The state sent is the opposite of the current one: with bestState 0 the call is
      // updateTopicState(topicId, "1", "", label), and the empty third argument is the slot that
      // onToggleTop fills.
      if(this.activity.bestState == 0) {
         this.activity.updateTopicState(this.activity.topicId, "1", "", "取消加精");
      } else {
         this.activity.updateTopicState(this.activity.topicId, "0", "", "加精");
      }

   }

   @Override
   public void onToggleTop() {
      if(this.activity.topState == 0) {
         this.activity.updateTopicState(this.activity.topicId, "", "1", "取消置顶");
      } else {
         this.activity.updateTopicState(this.activity.topicId, "", "0", "置顶");
      }

   }

   @Override
   public void onReport() {
      // With no detail loaded only a toast appears; otherwise the whole detail entity is passed to
      // ReportActivity as an extra.
      if(EmptyUtils.isEmpty(this.activity.detailEntity)) {
         ToastUtil.showToast("没有帖子，不能举报");
      } else {
         Intent intent = new Intent(this.activity, ReportActivity.class);
         intent.putExtra("intent_type", 2001);
         intent.putExtra("intent_entity", this.activity.detailEntity);
         this.activity.startActivity(intent);
      }

   }

   @Override
   public void onCancel() {
   }
}
