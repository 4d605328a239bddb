/*
 * Routes each click on a view carrying this listener to
 * PostGoodsAdditionalCommentActivity.onBackClick, passing the clicked view along unchanged.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

import android.view.View;

final class AdditionalCommentClickListener implements View.OnClickListener {

    private final PostGoodsAdditionalCommentActivity activity;

    private AdditionalCommentClickListener(PostGoodsAdditionalCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * With a private constructor, create is the only entry point; every call builds a separate
     * listener tied to the activity passed in.
     */
    public static View.OnClickListener create(PostGoodsAdditionalCommentActivity activity) {
        return new AdditionalCommentClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
