/*
 * Adapts clicks into calls on PostGoodsAdditionalCommentActivity. Each click on a view carrying
 * this listener is forwarded, clicked view included, to the activity's onActionClick.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

import android.view.View;

final class AdditionalCommentActionClickListener implements View.OnClickListener {

    private final PostGoodsAdditionalCommentActivity activity;

    private AdditionalCommentActionClickListener(PostGoodsAdditionalCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so create is the only way to get one; each call returns a new
     * listener bound to the given activity.
     */
    public static View.OnClickListener create(PostGoodsAdditionalCommentActivity activity) {
        return new AdditionalCommentActionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onActionClick(view);
    }
}
