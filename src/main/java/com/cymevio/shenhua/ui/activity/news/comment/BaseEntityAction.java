/*
 * Hands each emitted BaseEntity to the activity's onReplyResult; create is the only way to build
 * one.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class BaseEntityAction implements Action1 {
  private final NewsCommentListActivity activity;

  private BaseEntityAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new BaseEntityAction(activity);
  }

  @Override
  public void call(Object arg) {
    // A non-BaseEntity argument fails this cast with ClassCastException before the activity is
    // reached.
    activity.onReplyResult((BaseEntity) arg);
  }
}
