/*
 * RxJava error callback that casts the emitted object to Throwable and passes it to the activity's
 * onLoadError; any other type fails the cast.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

final class GoodsCommentErrorAction implements rx.functions.Action1 {
    private final GoodsCommentListActivity activity;

    private GoodsCommentErrorAction(GoodsCommentListActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(GoodsCommentListActivity activity) {
        return new GoodsCommentErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLoadError((Throwable) o);
    }
}
