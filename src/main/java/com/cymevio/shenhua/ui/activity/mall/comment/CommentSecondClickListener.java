package com.cymevio.shenhua.ui.activity.mall.comment;

import android.view.View;

/**
 * Unlike CommentClickListener, this forwards each click to onSubmitClick on the same activity
 * type.
 */
final class CommentSecondClickListener implements View.OnClickListener {

    private final PostGoodsCommentActivity activity;

    private CommentSecondClickListener(PostGoodsCommentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostGoodsCommentActivity activity) {
        return new CommentSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitClick(view);
    }
}
