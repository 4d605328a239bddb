/*
 * Maps each emitted comment, cast to CommentsBean, through isTopComment with the bean fixed at
 * creation, and returns that result as the mapped value.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.good.Good;

final class CommentMapper implements rx.functions.Func1{
    private final Good.DataBean bean;

    private CommentMapper(Good.DataBean bean){
        this.bean=bean;
    }

    public static rx.functions.Func1 create(Good.DataBean bean) {
        return new CommentMapper(bean);
    }

    @Override public Object call(Object comment) {
        return MallGoodsDetailActivity.isTopComment(this.bean, (Good.DataBean.CommentsBean) comment);
    }
    
}
