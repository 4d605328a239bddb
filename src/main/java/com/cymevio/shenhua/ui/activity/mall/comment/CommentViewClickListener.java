/*
 * Forwards each click to PostGoodsCommentActivity.onViewClick, passing both a view fixed when the
 * listener is created and the view that was actually clicked.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

import android.view.View;

final class CommentViewClickListener implements View.OnClickListener {

    private final PostGoodsCommentActivity activity;
    private final View view;

    private CommentViewClickListener(PostGoodsCommentActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static View.OnClickListener create(PostGoodsCommentActivity activity, View view) {
        return new CommentViewClickListener(activity, view);
    }

    @Override
    public void onClick(View clickView) {
        // The stored view is passed first and the clicked view second; the two need not be the
        // same object.
        activity.onViewClick(view, clickView);
    }
}
