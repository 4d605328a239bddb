/*
 * Maps each Float rating to the Boolean returned by the static
 * PostGoodsCommentActivity.isZeroRating.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

final class CommentRatingFunc implements rx.functions.Func1<Float, Boolean> {

    /**
     * Holds no state, so this one instance serves every caller of instance().
     */
    private static final CommentRatingFunc INSTANCE = new CommentRatingFunc();

    private CommentRatingFunc() {
    }

    public static rx.functions.Func1<Float, Boolean> instance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Float rating) {
        return PostGoodsCommentActivity.isZeroRating(rating);
    }
}
