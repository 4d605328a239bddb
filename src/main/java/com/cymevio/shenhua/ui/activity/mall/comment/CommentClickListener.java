package com.cymevio.shenhua.ui.activity.mall.comment;

import android.view.View;

/**
 * Forwards each click on the bound view to onLeftClick, passing the clicked view along
 * unchanged.
 */
final class CommentClickListener implements View.OnClickListener {

    private final PostGoodsCommentActivity activity;

    private CommentClickListener(PostGoodsCommentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostGoodsCommentActivity activity) {
        return new CommentClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onLeftClick(view);
    }
}
