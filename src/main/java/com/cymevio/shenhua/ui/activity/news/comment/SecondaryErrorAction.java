/*
 * Forwards each Throwable to the activity's onDeletePraiseError.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import rx.functions.Action1;

final class SecondaryErrorAction implements Action1 {
  private final NewsCommentListActivity activity;

  private SecondaryErrorAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new SecondaryErrorAction(activity);
  }

  @Override
  public void call(Object arg) {
    // Cast from the raw Action1 argument; any type other than Throwable or null throws
    // ClassCastException.
    activity.onDeletePraiseError((Throwable) arg);
  }
}
