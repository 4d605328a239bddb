package com.cymevio.shenhua.ui.activity.mall;

import android.view.View;

import com.cymevio.shenhua.entity.mall.good.Good;

/**
 * One listener per bean. A click passes the activity, the captured bean and the clicked view to
 * onCommentsClick, so the bean seen is the one given at creation.
 */
final class GoodsDetailClickListener implements View.OnClickListener{
    private final MallGoodsDetailActivity activity;
    private final Good.DataBean bean;
    
    private GoodsDetailClickListener(MallGoodsDetailActivity activity,Good.DataBean bean){
        this.activity=activity;
        this.bean=bean;
    }

    public static View.OnClickListener create(MallGoodsDetailActivity activity,Good.DataBean bean) {
        return new GoodsDetailClickListener(activity, bean);
    }


    @Override public void onClick(View view) {
        this.activity.onCommentsClick(this.bean, view);
    }
}
