/*
 * Binds an expanded flag and a position when created, then passes them along with each
 * NewsCommentPraiseListEntity to the activity's onPraiseResult.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import com.cymevio.shenhua.entity.news.NewsCommentPraiseListEntity;

import rx.functions.Action1;

final class PraiseRefreshAction implements Action1 {
  private final NewsCommentListActivity activity;
  private final boolean expanded;
  private final int position;

  private PraiseRefreshAction(NewsCommentListActivity activity, boolean expanded, int position) {
    this.activity = activity;
    this.expanded = expanded;
    this.position = position;
  }

  public static Action1 create(NewsCommentListActivity activity, boolean expanded, int position) {
    return new PraiseRefreshAction(activity, expanded, position);
  }

  @Override
  public void call(Object arg) {
    // Example: create(activity, true, 3) makes every result call onPraiseResult(true, 3, entity),
    // whatever the list looks like by then.
    activity.onPraiseResult(expanded, position, (NewsCommentPraiseListEntity) arg);
  }
}
