package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.good.Good;

import java.util.ArrayList;

/**
 * Stores the caller's list reference instead of a copy, so access$7600 always works on that same
 * ArrayList.
 */
final class CommentGalleryAdder implements rx.b.b{
    private final ArrayList items;

    private CommentGalleryAdder(ArrayList items){
        this.items=items;
    }

    public static rx.b.b create(ArrayList items) {
        return new CommentGalleryAdder(items);
    }

    @Override public void call(Object gallery) {
        MallGoodsDetailActivity.access$7600(this.items, (Good.DataBean.CommentsBean.CommentGalleryBean) gallery);
    }
}
