/*
 * Rx mapping function that turns a GoodAttrStock into whatever
 * MallGoodsDetailActivity.prepareAddToCart returns, combining it with the JsonObject captured at
 * creation. Because the declared result is Object, downstream operators see no narrower type.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.entity.mall.good.GoodAttrStock;

import rx.functions.Func1;

final class MallGoodsDetailAttrFunction implements Func1<GoodAttrStock, Object> {
    private final MallGoodsDetailActivity activity;
    private final JsonObject json;

    private MallGoodsDetailAttrFunction(MallGoodsDetailActivity activity, JsonObject json) {
        this.activity = activity;
        this.json = json;
    }

    public static Func1<GoodAttrStock, Object> create(MallGoodsDetailActivity activity, JsonObject json) {
        return new MallGoodsDetailAttrFunction(activity, json);
    }

    @Override
    public Object call(GoodAttrStock goodAttrStock) {
        // Each call passes the one JsonObject given to create rather than a new one.
        return activity.prepareAddToCart(json, goodAttrStock);
    }
}
