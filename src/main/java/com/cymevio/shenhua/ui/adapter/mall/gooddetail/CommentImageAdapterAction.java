/*
 * Wraps one image position of a MallGoodCommentImageAdapter as an RxJava Action1: each emitted
 * event is cast to Void and passed, with the fixed position, to the adapter's onImageClick, so
 * each position needs its own instance.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import rx.functions.Action1;

final class CommentImageAdapterAction implements Action1 {
    private final MallGoodCommentImageAdapter adapter;
    private final int position;

    @Override
    public final void call(Object event) {
        this.adapter.onImageClick(this.position, (Void) event);
    }

    private CommentImageAdapterAction(MallGoodCommentImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static Action1 create(MallGoodCommentImageAdapter adapter, int position) {
        return new CommentImageAdapterAction(adapter, position);
    }
}
