package com.cymevio.shenhua.ui.activity.mall.comment;

/**
 * Rx callback that forwards each emission to onReloadRequested; the emitted value must be a Void.
 */
final class GoodsCommentVoidAction implements rx.b.b {
    private final GoodsCommentListActivity activity;

    private GoodsCommentVoidAction(GoodsCommentListActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(GoodsCommentListActivity activity) {
        return new GoodsCommentVoidAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onReloadRequested((Void) o);
    }
}
