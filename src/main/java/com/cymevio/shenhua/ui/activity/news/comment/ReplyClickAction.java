/*
 * Relays each event to the activity's onReplyClicked.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import rx.functions.Action1;

final class ReplyClickAction implements Action1 {
  private final NewsCommentListActivity activity;

  private ReplyClickAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new ReplyClickAction(activity);
  }

  @Override
  public void call(Object arg) {
    // The Void cast lets only null through; a non-null event throws ClassCastException.
    activity.onReplyClicked((Void) arg);
  }
}
