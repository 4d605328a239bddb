/*
 * RxJava action that casts each emitted item to Void, which can only be null, and forwards it to
 * the activity's onReloadRequested.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

final class GoodsCommentVoidAction implements rx.functions.Action1 {
    private final GoodsCommentListActivity activity;

    private GoodsCommentVoidAction(GoodsCommentListActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(GoodsCommentListActivity activity) {
        return new GoodsCommentVoidAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onReloadRequested((Void) o);
    }
}
