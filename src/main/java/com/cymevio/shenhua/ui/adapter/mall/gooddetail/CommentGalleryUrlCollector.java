/*
 * Adapts the static MallGoodDetailAdapter.addCommentImageUrl to an RxJava Action1, so that
 * Observable.from over a comment's gallery appends each image URL to the list given at creation;
 * the caller shares that list, and it is filled in place.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import com.cymevio.shenhua.entity.mall.good.Good;

import java.util.ArrayList;

import rx.functions.Action1;

final class CommentGalleryUrlCollector implements Action1 {
    private final ArrayList list;

    @Override
    public final void call(Object galleryBean) {
        MallGoodDetailAdapter.addCommentImageUrl(this.list, (Good.DataBean.CommentsBean.CommentGalleryBean) galleryBean);
    }

    private CommentGalleryUrlCollector(ArrayList list) {
        this.list = list;
    }

    public static Action1 create(ArrayList list) {
        return new CommentGalleryUrlCollector(list);
    }
}
