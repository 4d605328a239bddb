/*
 * Rx action that passes each BaseEntity it receives to MallGoodsDetailActivity.onAddToCartResult.
 * The activity is bound once through create, since the constructor is private.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class MallGoodsDetailBaseEntityCallback implements Action1<BaseEntity> {
    private final MallGoodsDetailActivity activity;

    private MallGoodsDetailBaseEntityCallback(MallGoodsDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1<BaseEntity> create(MallGoodsDetailActivity activity) {
        return new MallGoodsDetailBaseEntityCallback(activity);
    }

    @Override
    public void call(BaseEntity baseEntity) {
        activity.onAddToCartResult(baseEntity);
    }
}
