package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.good.Good;

/**
 * Pairs every comment with the activity and bean captured at creation, then forwards all three to
 * access$6800.
 */
final class CommentAction implements rx.b.b{
    private final MallGoodsDetailActivity activity;
    private final Good.DataBean bean;
    private CommentAction(MallGoodsDetailActivity activity,Good.DataBean bean){
        this.activity=activity;
        this.bean=bean;
    }

    public static rx.b.b create(MallGoodsDetailActivity activity,Good.DataBean bean) {
        return new CommentAction(activity, bean);
    }

    @Override public void call(Object comment) {
        MallGoodsDetailActivity.access$6800(this.activity, this.bean, (Good.DataBean.CommentsBean) comment);
    }
}
