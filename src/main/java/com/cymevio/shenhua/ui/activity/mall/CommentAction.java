package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.good.Good;

/**
 * Pairs every comment with the activity and bean captured at creation, then forwards all three to
 * addCommentView.
 */
final class CommentAction implements rx.functions.Action1{
    private final MallGoodsDetailActivity activity;
    private final Good.DataBean bean;
    private CommentAction(MallGoodsDetailActivity activity,Good.DataBean bean){
        this.activity=activity;
        this.bean=bean;
    }

    public static rx.functions.Action1 create(MallGoodsDetailActivity activity,Good.DataBean bean) {
        return new CommentAction(activity, bean);
    }

    @Override public void call(Object comment) {
        this.activity.addCommentView(this.bean, (Good.DataBean.CommentsBean) comment);
    }
}
