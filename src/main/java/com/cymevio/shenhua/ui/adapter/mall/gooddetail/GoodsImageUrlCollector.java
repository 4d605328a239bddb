/*
 * RxJava Action1 that hands each Good.DataBean.GoodsImagesBean to
 * MallGoodDetailAdapter.addGoodsImageUrl, which appends its trimmed, non-empty url to the list
 * given at creation; the header uses that list for banner pages and preview images.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import com.cymevio.shenhua.entity.mall.good.Good;

import java.util.ArrayList;

import rx.functions.Action1;

final class GoodsImageUrlCollector implements Action1 {
    private final ArrayList list;

    @Override
    public final void call(Object imageBean) {
        MallGoodDetailAdapter.addGoodsImageUrl(this.list, (Good.DataBean.GoodsImagesBean) imageBean);
    }

    private GoodsImageUrlCollector(ArrayList list) {
        this.list = list;
    }

    public static Action1 create(ArrayList list) {
        return new GoodsImageUrlCollector(list);
    }
}
