/*
 * Relays each emitted event to the activity's onAllRetryClicked, as an Action1 built only through
 * create.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import rx.functions.Action1;

final class AllRetryClickAction implements Action1 {
  private final NewsCommentListActivity activity;

  private AllRetryClickAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new AllRetryClickAction(activity);
  }

  @Override
  public void call(Object arg) {
    // Void has no instances, so only a null argument passes this cast; anything else throws
    // ClassCastException.
    activity.onAllRetryClicked((Void) arg);
  }
}
