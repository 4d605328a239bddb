/*
 * Combines five GoodCommentNumber values, cast in argument order, into one result through
 * MallGoodCommentActivity.buildCountList. It holds no state, so one shared instance serves every
 * combine. Any argument that is not a GoodCommentNumber throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import com.cymevio.shenhua.entity.mall.comment.GoodCommentNumber;


import rx.functions.Func5;

final class CommentNumbersCombiner implements Func5 {

  /**
   * Single stateless instance handed out by getInstance.
   */
  private static final CommentNumbersCombiner INSTANCE = new CommentNumbersCombiner();

  private CommentNumbersCombiner() {
  }

  public static Func5 getInstance() {
    return CommentNumbersCombiner.INSTANCE;
  }

  @Override
  public Object call(Object first, Object second, Object third, Object fourth, Object fifth) {
    return MallGoodCommentActivity.buildCountList((GoodCommentNumber) first, (GoodCommentNumber) second, (GoodCommentNumber) third, (GoodCommentNumber) fourth, (GoodCommentNumber) fifth);
  }
}
