/*
 * Defers InvitationDetailAdapter.loadAvatar. The reply and view holder captured at creation are
 * passed when run is called. The call therefore works on that reply, not on whatever the holder
 * shows by then. Nothing here chooses a thread.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

final class InvitationDetailRunnable implements Runnable {
  private final InvitationDetailAdapter adapter;
  private final CircleDetailEntity.Data.Replies.RepliesData data;
  private final InvitationDetailAdapter.ViewHolder holder;

  private InvitationDetailRunnable(InvitationDetailAdapter adapter, CircleDetailEntity.Data.Replies.RepliesData data,
      InvitationDetailAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.data = data;
    this.holder = holder;
  }

  public static Runnable create(InvitationDetailAdapter adapter, CircleDetailEntity.Data.Replies.RepliesData data,
      InvitationDetailAdapter.ViewHolder holder) {
    return new InvitationDetailRunnable(adapter, data, holder);
  }

  @Override public void run() {
    adapter.loadAvatar(data, holder);
  }
}
