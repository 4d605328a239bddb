/*
 * Click listener that forwards each click on the header's comment area to
 * MallGoodDetailAdapter.onCommentsClick, which opens the comment screen for the adapter's current
 * good.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import android.view.View;

final class GoodCommentsClickListener implements View.OnClickListener {
    private final MallGoodDetailAdapter adapter;

    @Override
    public final void onClick(View view) {
        this.adapter.onCommentsClick(view);
    }

    private GoodCommentsClickListener(MallGoodDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(MallGoodDetailAdapter adapter) {
        return new GoodCommentsClickListener(adapter);
    }
}
