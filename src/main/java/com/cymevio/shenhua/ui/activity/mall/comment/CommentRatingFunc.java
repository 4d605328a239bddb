package com.cymevio.shenhua.ui.activity.mall.comment;

/**
 * Stateless, so a single shared instance serves every caller; the answer comes from isZeroRating.
 */
final class CommentRatingFunc implements rx.b.f<Float, Boolean> {

    private static final CommentRatingFunc INSTANCE = new CommentRatingFunc();

    private CommentRatingFunc() {
    }

    public static rx.b.f<Float, Boolean> instance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Float rating) {
        return PostGoodsCommentActivity.isZeroRating(rating);
    }
}
