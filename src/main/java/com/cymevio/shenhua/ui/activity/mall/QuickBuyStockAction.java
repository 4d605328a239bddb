/*
 * Fixes the activity and a quick-buy entity at creation; each emitted stock value, cast to
 * GoodAttrStock, is passed with that same entity to startQuickBuy.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.good.GoodAttrStock;
import com.cymevio.shenhua.entity.mall.good.QuickBuyGoodEntity;

final class QuickBuyStockAction implements rx.functions.Action1{
    private final MallGoodsDetailActivity activity;
    private final QuickBuyGoodEntity entity;
    
    private QuickBuyStockAction(MallGoodsDetailActivity activity,QuickBuyGoodEntity entity){
        this.activity=activity;
        this.entity=entity;
    }

    public static rx.functions.Action1 create(MallGoodsDetailActivity activity,QuickBuyGoodEntity entity) {
        return new QuickBuyStockAction(activity, entity);
    }

    /**
     * A value of any other type fails the cast with ClassCastException before startQuickBuy is
     * reached.
     */
    @Override public void call(Object stock) {
        this.activity.startQuickBuy(this.entity, (GoodAttrStock) stock);
    }
}
