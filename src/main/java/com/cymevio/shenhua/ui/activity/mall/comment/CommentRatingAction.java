package com.cymevio.shenhua.ui.activity.mall.comment;

/**
 * Hands each rating value to resetZeroRating; each create call makes a new instance bound to
 * one activity.
 */
final class CommentRatingAction implements rx.functions.Action1<Float> {

    private final PostGoodsCommentActivity activity;

    private CommentRatingAction(PostGoodsCommentActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1<Float> create(PostGoodsCommentActivity activity) {
        return new CommentRatingAction(activity);
    }

    @Override
    public void call(Float rating) {
        activity.resetZeroRating(rating);
    }
}
