/*
 * Rx error callback that hands each Throwable to
 * PostGoodsAdditionalCommentActivity.showPostStateError without inspecting it first.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

final class AdditionalCommentErrorAction implements rx.functions.Action1<Throwable> {

    /**
     * Held in a final field, so the activity stays reachable for as long as a subscription keeps
     * this action.
     */
    private final PostGoodsAdditionalCommentActivity activity;

    private AdditionalCommentErrorAction(PostGoodsAdditionalCommentActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1<Throwable> create(PostGoodsAdditionalCommentActivity activity) {
        return new AdditionalCommentErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.showPostStateError(throwable);
    }
}
