package com.cymevio.shenhua.ui.activity.mall.comment;

import com.cymevio.shenhua.entity.BaseEntityNew;

/**
 * Passes every BaseEntityNew response straight to onCommentPosted; this class does no checking of
 * its own.
 */
final class CommentResultAction implements rx.functions.Action1<BaseEntityNew> {

    private final PostGoodsCommentActivity activity;

    private CommentResultAction(PostGoodsCommentActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1<BaseEntityNew> create(PostGoodsCommentActivity activity) {
        return new CommentResultAction(activity);
    }

    @Override
    public void call(BaseEntityNew response) {
        activity.onCommentPosted(response);
    }
}
