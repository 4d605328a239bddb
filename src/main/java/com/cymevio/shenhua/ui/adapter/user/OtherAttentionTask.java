/*
 * Defers one avatar load: create captures a row position and its view holder, and run passes both
 * to the adapter's loadAvatar.
 */
package com.cymevio.shenhua.ui.adapter.user;

final class OtherAttentionTask implements Runnable {
  private final OtherAttentionAdapter adapter;
  private final int position;
  private final OtherAttentionAdapter.OtherAttentionViewHolder holder;

  private OtherAttentionTask(OtherAttentionAdapter adapter, int position, OtherAttentionAdapter.OtherAttentionViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  public static Runnable create(OtherAttentionAdapter adapter, int position, OtherAttentionAdapter.OtherAttentionViewHolder holder) {
    return new OtherAttentionTask(adapter, position, holder);
  }

  /**
   * The position is the one captured at creation, not looked up again when the task runs.
   */
  @Override public void run() {
    adapter.loadAvatar(position, holder);
  }
}
