/*
 * Carries an expanded flag and a list position, fixed at create time, and hands them with each
 * NewsCommentPraiseListEntity to the activity's onDeletePraiseResult.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import com.cymevio.shenhua.entity.news.NewsCommentPraiseListEntity;

import rx.functions.Action1;

final class PraiseLoadAction implements Action1 {
  private final NewsCommentListActivity activity;
  /**
   * Both captured values are final, so every result this action receives reports the same flag and
   * position.
   */
  private final boolean expanded;
  private final int position;

  private PraiseLoadAction(NewsCommentListActivity activity, boolean expanded, int position) {
    this.activity = activity;
    this.expanded = expanded;
    this.position = position;
  }

  public static Action1 create(NewsCommentListActivity activity, boolean expanded, int position) {
    return new PraiseLoadAction(activity, expanded, position);
  }

  @Override
  public void call(Object arg) {
    activity.onDeletePraiseResult(expanded, position, (NewsCommentPraiseListEntity) arg);
  }
}
