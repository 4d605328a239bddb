/*
 * Lets an Rx subscription deliver its error straight to one PostGoodsCommentActivity, holding that
 * activity in a final field.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

/**
 * On error, calls onSubmitError with the Throwable, unlike CommentErrorAction.
 */
final class CommentFailureAction implements rx.functions.Action1<Throwable> {

    private final PostGoodsCommentActivity activity;

    private CommentFailureAction(PostGoodsCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Each create call yields a separate instance; nothing is cached, so two subscriptions never
     * share one.
     */
    public static rx.functions.Action1<Throwable> create(PostGoodsCommentActivity activity) {
        return new CommentFailureAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onSubmitError(throwable);
    }
}
