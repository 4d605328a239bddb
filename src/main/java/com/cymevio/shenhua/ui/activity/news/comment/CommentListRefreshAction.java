/*
 * Passes each NewsCommentListEntity it receives to the activity's onHotCommentsLoaded; the private
 * constructor leaves create as the only factory.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import com.cymevio.shenhua.entity.news.NewsCommentListEntity;

import rx.functions.Action1;

final class CommentListRefreshAction implements Action1 {
  private final NewsCommentListActivity activity;

  private CommentListRefreshAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new CommentListRefreshAction(activity);
  }

  @Override
  public void call(Object arg) {
    // Cast from the raw Action1 argument; a null argument passes the cast and reaches the activity
    // as null.
    activity.onHotCommentsLoaded((NewsCommentListEntity) arg);
  }
}
