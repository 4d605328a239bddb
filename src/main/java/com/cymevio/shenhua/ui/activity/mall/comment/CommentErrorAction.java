package com.cymevio.shenhua.ui.activity.mall.comment;

/**
 * Shows the failure through showPostStateError; CommentFailureAction instead sends errors to
 * enableActionButton.
 */
final class CommentErrorAction implements rx.b.b<Throwable> {

    private final PostGoodsCommentActivity activity;

    private CommentErrorAction(PostGoodsCommentActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b<Throwable> create(PostGoodsCommentActivity activity) {
        return new CommentErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.showPostStateError(throwable);
    }
}
