/*
 * Relays each event to the activity's onHotRetryClicked.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import rx.functions.Action1;

final class HotRetryClickAction implements Action1 {
  private final NewsCommentListActivity activity;

  private HotRetryClickAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new HotRetryClickAction(activity);
  }

  @Override
  public void call(Object arg) {
    // The Void cast accepts only null, since Void cannot be instantiated; a non-null event throws
    // ClassCastException.
    activity.onHotRetryClicked((Void) arg);
  }
}
