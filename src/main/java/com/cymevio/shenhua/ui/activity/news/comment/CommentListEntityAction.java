/*
 * Delivers each NewsCommentListEntity it receives to the activity's onMoreCommentsLoaded, wrapped
 * as an Action1 made through create.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import com.cymevio.shenhua.entity.news.NewsCommentListEntity;

import rx.functions.Action1;

final class CommentListEntityAction implements Action1 {
  private final NewsCommentListActivity activity;

  private CommentListEntityAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new CommentListEntityAction(activity);
  }

  @Override
  public void call(Object arg) {
    // The raw Action1 hands over an Object, so this cast restores the entity type; a different
    // type throws ClassCastException.
    activity.onMoreCommentsLoaded((NewsCommentListEntity) arg);
  }
}
