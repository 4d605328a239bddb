/*
 * For each emitted value, calls InvitationDetailAdapter.onCommentDeleteClick with the reply and
 * position captured at creation, plus the emitted value.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

final class InvitationDetailAction implements rx.functions.Action1<Void> {
  private final InvitationDetailAdapter adapter;
  private final CircleDetailEntity.Data.Replies.RepliesData data;
  /**
   * This is fixed when create is called and is not refreshed if replies are later inserted or
   * removed.
   */
  private final int position;

  private InvitationDetailAction(InvitationDetailAdapter adapter, CircleDetailEntity.Data.Replies.RepliesData data,
      int position) {
    this.adapter = adapter;
    this.data = data;
    this.position = position;
  }

  public static rx.functions.Action1<Void> create(InvitationDetailAdapter adapter,
      CircleDetailEntity.Data.Replies.RepliesData data, int position) {
    return new InvitationDetailAction(adapter, data, position);
  }

  @Override public void call(Void aVoid) {
    adapter.onCommentDeleteClick(data, position, aVoid);
  }
}
