/*
 * RxJava Action1 that passes each comment gallery bean of the GoodComment entity to
 * MallGoodCommentAdapter.addGalleryImage, together with the list captured at creation, so an
 * Observable over a gallery fills that list in place.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import com.cymevio.shenhua.entity.mall.comment.GoodComment;

import java.util.ArrayList;

import rx.functions.Action1;

final class MallCommentGalleryCollector implements Action1 {
    private final ArrayList list;

    @Override
    public final void call(Object galleryBean) {
        MallGoodCommentAdapter.addGalleryImage(this.list, (GoodComment.DataBeanX.ResultBean.DataBean.CommentGalleryBean) galleryBean);
    }

    private MallCommentGalleryCollector(ArrayList list) {
        this.list = list;
    }

    public static Action1 create(ArrayList list) {
        return new MallCommentGalleryCollector(list);
    }
}
