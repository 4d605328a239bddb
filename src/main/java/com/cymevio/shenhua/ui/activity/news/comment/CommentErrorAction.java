/*
 * Routes each error it receives to the activity's onHotCommentsError.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import rx.functions.Action1;

final class CommentErrorAction implements Action1 {
  private final NewsCommentListActivity activity;

  private CommentErrorAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new CommentErrorAction(activity);
  }

  @Override
  public void call(Object arg) {
    // The argument must be a Throwable or null; any other object throws ClassCastException here
    // instead of reaching the activity.
    activity.onHotCommentsError((Throwable) arg);
  }
}
