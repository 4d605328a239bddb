/*
 * Relays each event to the activity's onSendClicked.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import rx.functions.Action1;

final class VoidAction implements Action1 {
  private final NewsCommentListActivity activity;

  private VoidAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new VoidAction(activity);
  }

  @Override
  public void call(Object arg) {
    // Only null survives the cast to Void, which has no instances.
    activity.onSendClicked((Void) arg);
  }
}
