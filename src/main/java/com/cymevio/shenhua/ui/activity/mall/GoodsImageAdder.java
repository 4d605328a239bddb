package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.good.Good;

import java.util.ArrayList;

/**
 * Each emitted image is cast to GoodsImagesBean and handed, with the shared list, to addGoodsImageUrl.
 */
final class GoodsImageAdder implements rx.functions.Action1{
    private final ArrayList items;

    private GoodsImageAdder(ArrayList items){
        this.items=items;
    }

    public static rx.functions.Action1 create(ArrayList items) {
        return new GoodsImageAdder(items);
    }

    @Override public void call(Object image) {
        MallGoodsDetailActivity.addGoodsImageUrl(this.items, (Good.DataBean.GoodsImagesBean) image);
    }
}
