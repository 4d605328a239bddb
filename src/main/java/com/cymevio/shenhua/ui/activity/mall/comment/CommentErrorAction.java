/*
 * Lets an Rx subscription deliver its errors to one PostGoodsCommentActivity, which is kept in a
 * final field for the action's lifetime.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

/**
 * Sends rating-stream errors to onRatingError; CommentFailureAction instead sends errors to
 * onSubmitError.
 */
final class CommentErrorAction implements rx.functions.Action1<Throwable> {

    private final PostGoodsCommentActivity activity;

    private CommentErrorAction(PostGoodsCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new instance tied to the given activity, unlike the single shared
     * instance in CommentRatingFunc.
     */
    public static rx.functions.Action1<Throwable> create(PostGoodsCommentActivity activity) {
        return new CommentErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onRatingError(throwable);
    }
}
