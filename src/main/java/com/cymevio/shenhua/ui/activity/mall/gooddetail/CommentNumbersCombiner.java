package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import com.cymevio.shenhua.entity.mall.comment.GoodCommentNumber;

import java.lang.invoke.LambdaForm$Hidden;

import rx.b.i;

/**
 * Holds no state, so one shared instance serves every caller.
 */
final class CommentNumbersCombiner implements i {

  private static final CommentNumbersCombiner INSTANCE = new CommentNumbersCombiner();

  private CommentNumbersCombiner() {
  }

  public static i getInstance() {
    return CommentNumbersCombiner.INSTANCE;
  }

  @Override
  @LambdaForm$Hidden
  public Object a(Object first, Object second, Object third, Object fourth, Object fifth) {
    return MallGoodCommentActivity.buildCountList((GoodCommentNumber) first, (GoodCommentNumber) second, (GoodCommentNumber) third, (GoodCommentNumber) fourth, (GoodCommentNumber) fifth);
  }
}
