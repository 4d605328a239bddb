/*
 * Fills and releases the ten header views of MallGoodDetailAdapter.GoodInformationHolder when its
 * constructor calls ButterKnife.bind. Each view is found by id in source and then cast to its
 * field's type: mBanner becomes an EasyBanner, mGoodComments a RelativeLayout, and the other eight
 * become TextViews.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MallGoodDetailAdapter$GoodInformationHolder$$ViewBinder<T extends MallGoodDetailAdapter.GoodInformationHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vpGoodDetail, "field 'mBanner'");
        target.mBanner = finder.castView(view, R.id.vpGoodDetail, "field 'mBanner'");
        view = finder.findRequiredView(source, R.id.tvGoodInfo, "field 'mGoodInfo'");
        target.mGoodInfo = finder.castView(view, R.id.tvGoodInfo, "field 'mGoodInfo'");
        view = finder.findRequiredView(source, R.id.tvGoodDetail, "field 'mGoodDetail'");
        target.mGoodDetail = finder.castView(view, R.id.tvGoodDetail, "field 'mGoodDetail'");
        view = finder.findRequiredView(source, R.id.tvGoodSpecification, "field 'mGoodType'");
        target.mGoodType = finder.castView(view, R.id.tvGoodSpecification, "field 'mGoodType'");
        view = finder.findRequiredView(source, R.id.tvPriceBig, "field 'mGoodCurrentPrice'");
        target.mGoodCurrentPrice = finder.castView(view, R.id.tvPriceBig, "field 'mGoodCurrentPrice'");
        view = finder.findRequiredView(source, R.id.tvOldPrice, "field 'mGoodOldPrice'");
        target.mGoodOldPrice = finder.castView(view, R.id.tvOldPrice, "field 'mGoodOldPrice'");
        view = finder.findRequiredView(source, R.id.tvGoodOffer, "field 'mGoodOffer'");
        target.mGoodOffer = finder.castView(view, R.id.tvGoodOffer, "field 'mGoodOffer'");
        view = finder.findRequiredView(source, R.id.tvGoodOffer2, "field 'mGoodPromotion'");
        target.mGoodPromotion = finder.castView(view, R.id.tvGoodOffer2, "field 'mGoodPromotion'");
        view = finder.findRequiredView(source, R.id.tvAppraisementCount, "field 'mGoodCommentCount'");
        target.mGoodCommentCount = finder.castView(view, R.id.tvAppraisementCount, "field 'mGoodCommentCount'");
        view = finder.findRequiredView(source, R.id.rlAppraisement, "field 'mGoodComments'");
        target.mGoodComments = finder.castView(view, R.id.rlAppraisement, "field 'mGoodComments'");
    }

    /**
     * Clears each of the ten fields set in bind so the header holder no longer holds its views;
     * the adapter must not touch them again until another bind.
     */
    @Override
    public void unbind(T target) {
        target.mBanner = null;
        target.mGoodInfo = null;
        target.mGoodDetail = null;
        target.mGoodType = null;
        target.mGoodCurrentPrice = null;
        target.mGoodOldPrice = null;
        target.mGoodOffer = null;
        target.mGoodPromotion = null;
        target.mGoodCommentCount = null;
        target.mGoodComments = null;
    }
}
