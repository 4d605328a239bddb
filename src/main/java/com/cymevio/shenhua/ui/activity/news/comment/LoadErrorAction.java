/*
 * Forwards each Throwable it receives to the activity's onMoreCommentsError.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import rx.functions.Action1;

final class LoadErrorAction implements Action1 {
  private final NewsCommentListActivity activity;

  private LoadErrorAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new LoadErrorAction(activity);
  }

  @Override
  public void call(Object arg) {
    // A non-Throwable argument throws ClassCastException here rather than reaching the activity.
    activity.onMoreCommentsError((Throwable) arg);
  }
}
