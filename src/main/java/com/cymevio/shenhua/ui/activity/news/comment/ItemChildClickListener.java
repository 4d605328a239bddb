/*
 * Adapts NewsCommentAdapter.OnItemClickListener to the activity: every item click, with its view
 * and position, goes to onAllCommentAction.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import android.view.View;

import com.cymevio.shenhua.ui.adapter.news.NewsCommentAdapter;

final class ItemChildClickListener implements NewsCommentAdapter.OnItemClickListener {
  private final NewsCommentListActivity activity;

  private ItemChildClickListener(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static NewsCommentAdapter.OnItemClickListener create(NewsCommentListActivity activity) {
    return new ItemChildClickListener(activity);
  }

  @Override
  public void onItemClick(View view, int position) {
    // The position is passed on exactly as the adapter gives it, with no bounds check in this
    // listener.
    activity.onAllCommentAction(view, position);
  }
}
