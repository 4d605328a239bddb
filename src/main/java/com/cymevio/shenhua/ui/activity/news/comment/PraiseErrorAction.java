/*
 * Forwards each Throwable to the activity's onPraiseError.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import rx.functions.Action1;

final class PraiseErrorAction implements Action1 {
  private final NewsCommentListActivity activity;

  private PraiseErrorAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new PraiseErrorAction(activity);
  }

  @Override
  public void call(Object arg) {
    // Cast from the untyped Action1 argument; anything but a Throwable or null throws
    // ClassCastException.
    activity.onPraiseError((Throwable) arg);
  }
}
