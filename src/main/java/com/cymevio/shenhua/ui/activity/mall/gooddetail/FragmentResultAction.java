/*
 * Success callback for one comment request. It casts the emitted value to GoodComment and passes
 * it, with the refresh flag fixed at creation, through dispatchShowComments to the fragment's
 * private showComments.
 */
package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import com.cymevio.shenhua.entity.mall.comment.GoodComment;


final class FragmentResultAction implements rx.functions.Action1 {

  private final MallGoodCommentFragment fragment;

  /**
   * Whether the request was a pull-to-refresh (true) or a first or load-more page (false), so the
   * answer ends the matching loading indicator.
   */
  private final boolean refresh;

  private FragmentResultAction(MallGoodCommentFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  public static rx.functions.Action1 create(MallGoodCommentFragment fragment, boolean refresh) {
    return new FragmentResultAction(fragment, refresh);
  }

  @Override
  public void call(Object value) {
    MallGoodCommentFragment.dispatchShowComments(fragment, refresh, (GoodComment) value);
  }
}
