package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.good.Good;

import java.util.ArrayList;

/**
 * Each emitted image is cast to GoodsImagesBean and handed, with the shared list, to access$7700.
 */
final class GoodsImageAdder implements rx.b.b{
    private final ArrayList items;

    private GoodsImageAdder(ArrayList items){
        this.items=items;
    }

    public static rx.b.b create(ArrayList items) {
        return new GoodsImageAdder(items);
    }

    @Override public void call(Object image) {
        MallGoodsDetailActivity.access$7700(this.items, (Good.DataBean.GoodsImagesBean) image);
    }
}
