/*
 * Forwards each Throwable it receives to the activity's onAllCommentsError.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import rx.functions.Action1;

final class RetryErrorAction implements Action1 {
  private final NewsCommentListActivity activity;

  private RetryErrorAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new RetryErrorAction(activity);
  }

  @Override
  public void call(Object arg) {
    // A non-Throwable argument throws ClassCastException here before reaching the activity.
    activity.onAllCommentsError((Throwable) arg);
  }
}
