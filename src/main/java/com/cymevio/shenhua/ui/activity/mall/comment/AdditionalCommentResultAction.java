/*
 * Rx success callback that passes each BaseEntityNew response to
 * PostGoodsAdditionalCommentActivity.showPostState; this class examines nothing in the response
 * itself.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

import com.cymevio.shenhua.entity.BaseEntityNew;

final class AdditionalCommentResultAction implements rx.functions.Action1<BaseEntityNew> {

    private final PostGoodsAdditionalCommentActivity activity;

    private AdditionalCommentResultAction(PostGoodsAdditionalCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is cached here: each call returns a new instance, bound to the activity passed in.
     */
    public static rx.functions.Action1<BaseEntityNew> create(PostGoodsAdditionalCommentActivity activity) {
        return new AdditionalCommentResultAction(activity);
    }

    @Override
    public void call(BaseEntityNew response) {
        activity.showPostState(response);
    }
}
