/*
 * Defers loading of a user's icon: create captures a rank entry and its view holder, and run hands
 * both to the adapter's loadUserIcon.
 */
package com.cymevio.shenhua.ui.adapter.user;

import com.cymevio.shenhua.entity.user.SignRankEntity;

final class SignRankTask implements Runnable {
  private final SignRankAdapter adapter;
  private final SignRankEntity.Tag tag;
  private final SignRankAdapter.ViewHolder holder;

  private SignRankTask(SignRankAdapter adapter, SignRankEntity.Tag tag, SignRankAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.tag = tag;
    this.holder = holder;
  }

  public static Runnable create(SignRankAdapter adapter, SignRankEntity.Tag tag, SignRankAdapter.ViewHolder holder) {
    return new SignRankTask(adapter, tag, holder);
  }

  /**
   * Only delegates, so the image loading itself happens in loadUserIcon, on whichever thread runs
   * this task.
   */
  @Override public void run() {
    adapter.loadUserIcon(tag, holder);
  }
}
