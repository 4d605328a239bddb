package com.cymevio.shenhua.ui.activity.mall.comment;

/**
 * Passes each Void value, which can only be null, to onAddImageRequested; only the signal matters.
 */
final class CommentDoneAction implements rx.functions.Action1<Void> {

    private final PostGoodsCommentActivity activity;

    private CommentDoneAction(PostGoodsCommentActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1<Void> create(PostGoodsCommentActivity activity) {
        return new CommentDoneAction(activity);
    }

    @Override
    public void call(Void aVoid) {
        activity.onAddImageRequested(aVoid);
    }
}
