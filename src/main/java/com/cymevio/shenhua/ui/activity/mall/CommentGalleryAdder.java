package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.good.Good;

import java.util.ArrayList;

/**
 * Stores the caller's list reference instead of a copy, so addCommentImageUrl always works on that same
 * ArrayList.
 */
final class CommentGalleryAdder implements rx.functions.Action1{
    private final ArrayList items;

    private CommentGalleryAdder(ArrayList items){
        this.items=items;
    }

    public static rx.functions.Action1 create(ArrayList items) {
        return new CommentGalleryAdder(items);
    }

    @Override public void call(Object gallery) {
        MallGoodsDetailActivity.addCommentImageUrl(this.items, (Good.DataBean.CommentsBean.CommentGalleryBean) gallery);
    }
}
