/*
 * Rx action that passes each loaded GoodAttrStock to MallGoodsDetailActivity.onStockLoaded. It
 * holds only the activity reference given to create, and the private constructor makes create the
 * sole entry point.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.good.GoodAttrStock;

import rx.functions.Action1;

final class MallGoodsDetailAttrStockCallback implements Action1<GoodAttrStock> {
    private final MallGoodsDetailActivity activity;

    private MallGoodsDetailAttrStockCallback(MallGoodsDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1<GoodAttrStock> create(MallGoodsDetailActivity activity) {
        return new MallGoodsDetailAttrStockCallback(activity);
    }

    @Override
    public void call(GoodAttrStock goodAttrStock) {
        activity.onStockLoaded(goodAttrStock);
    }
}
