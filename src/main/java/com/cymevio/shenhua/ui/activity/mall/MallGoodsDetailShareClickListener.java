/*
 * View click listener that calls MallGoodsDetailActivity.shareGood with the clicked View. The
 * activity can therefore tell which view triggered the share. The activity is bound once by
 * create.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.view.View;

final class MallGoodsDetailShareClickListener implements View.OnClickListener {
    private final MallGoodsDetailActivity activity;

    private MallGoodsDetailShareClickListener(MallGoodsDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MallGoodsDetailActivity activity) {
        return new MallGoodsDetailShareClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.shareGood(view);
    }
}
