/*
 * Defers avatar loading for one collection row: create captures the post entity and the row's view
 * holder, and run later hands both to the adapter's loadAvatar.
 */
package com.cymevio.shenhua.ui.adapter.user;

import com.cymevio.shenhua.entity.user.UserCollectionEntity;

final class MineCollectionPostTask implements Runnable {
  private final MineCollectionAdapter adapter;
  private final UserCollectionEntity.Posts posts;
  private final MineCollectionAdapter.ColleactionViewHolder holder;

  private MineCollectionPostTask(MineCollectionAdapter adapter, UserCollectionEntity.Posts posts, MineCollectionAdapter.ColleactionViewHolder holder) {
    this.adapter = adapter;
    this.posts = posts;
    this.holder = holder;
  }

  public static Runnable create(MineCollectionAdapter adapter, UserCollectionEntity.Posts posts, MineCollectionAdapter.ColleactionViewHolder holder) {
    return new MineCollectionPostTask(adapter, posts, holder);
  }

  /**
   * Does nothing but delegate, so any image request and error handling live in loadAvatar and run
   * on whichever thread executes this task.
   */
  @Override public void run() {
    adapter.loadAvatar(posts, holder);
  }
}
