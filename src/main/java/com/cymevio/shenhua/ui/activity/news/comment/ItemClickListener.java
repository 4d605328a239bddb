/*
 * Connects a NewsCommentAdapter item click to the activity's onHotCommentAction, forwarding the
 * clicked view and its position untouched.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import android.view.View;

import com.cymevio.shenhua.ui.adapter.news.NewsCommentAdapter;

final class ItemClickListener implements NewsCommentAdapter.OnItemClickListener {
  private final NewsCommentListActivity activity;

  private ItemClickListener(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns the listener interface type, so callers see only onItemClick.
   */
  public static NewsCommentAdapter.OnItemClickListener create(NewsCommentListActivity activity) {
    return new ItemClickListener(activity);
  }

  @Override
  public void onItemClick(View view, int position) {
    activity.onHotCommentAction(view, position);
  }
}
