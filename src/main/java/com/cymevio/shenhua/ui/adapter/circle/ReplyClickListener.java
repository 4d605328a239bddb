/*
 * Forwards each click to InvitationDetailAdapter.onReplyClick with the reply captured at creation
 * and the clicked view. It holds no position, so it stays tied to that reply object rather than to
 * a row index.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

final class ReplyClickListener implements View.OnClickListener {
  private final InvitationDetailAdapter adapter;
  private final CircleDetailEntity.Data.Replies.RepliesData data;

  private ReplyClickListener(InvitationDetailAdapter adapter, CircleDetailEntity.Data.Replies.RepliesData data) {
    this.adapter = adapter;
    this.data = data;
  }

  public static View.OnClickListener create(InvitationDetailAdapter adapter,
      CircleDetailEntity.Data.Replies.RepliesData data) {
    return new ReplyClickListener(adapter, data);
  }

  @Override public void onClick(View view) {
    adapter.onReplyClick(data, view);
  }
}
