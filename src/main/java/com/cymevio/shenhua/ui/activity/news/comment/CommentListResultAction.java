/*
 * Sends each NewsCommentListEntity it receives to the activity's onAllCommentsLoaded, as an
 * Action1 obtained from create.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import com.cymevio.shenhua.entity.news.NewsCommentListEntity;

import rx.functions.Action1;

final class CommentListResultAction implements Action1 {
  private final NewsCommentListActivity activity;

  private CommentListResultAction(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(NewsCommentListActivity activity) {
    return new CommentListResultAction(activity);
  }

  @Override
  public void call(Object arg) {
    // Only a NewsCommentListEntity or null survives this cast; other types throw
    // ClassCastException.
    activity.onAllCommentsLoaded((NewsCommentListEntity) arg);
  }
}
