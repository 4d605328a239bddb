/*
 * Forwards each Throwable it receives to the activity's onReplyError.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import rx.functions.Action1;

final class PraiseFailAction implements Action1 {
  private final NewsCommentListActivity activity;

  private PraiseFailAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new PraiseFailAction(activity);
  }

  @Override
  public void call(Object arg) {
    // Only a Throwable or null gets past this cast to onReplyError.
    activity.onReplyError((Throwable) arg);
  }
}
