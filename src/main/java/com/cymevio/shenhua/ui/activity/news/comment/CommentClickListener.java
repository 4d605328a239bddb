/*
 * A View.OnClickListener whose every click, whatever the view, goes to the activity's
 * onBackClicked with that view.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {
  /**
   * Strong reference to the activity, held for as long as this listener is reachable.
   */
  private final NewsCommentListActivity activity;

  private CommentClickListener(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(NewsCommentListActivity activity) {
    return new CommentClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
