/*
 * Click listener that sends every click straight to the activity's onBackClick; the static factory
 * fixes the target activity when the listener is built.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

import android.view.View;

final class GoodsCommentClickListener implements View.OnClickListener {
    private final GoodsCommentListActivity activity;

    private GoodsCommentClickListener(GoodsCommentListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GoodsCommentListActivity activity) {
        return new GoodsCommentClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
