/*
 * Attaches the goods-list row's name, image, original-price and current-price views from the
 * source view to GoodListViewHolder fields, matching each resource id to its field. unbind resets
 * all four fields to null. MallGoodListAdapter reads these fields when binding, so bind must have
 * run first.
 */
package com.cymevio.shenhua.ui.adapter.mall.sort;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MallGoodListAdapter$GoodListViewHolder$$ViewBinder<T extends com.cymevio.shenhua.ui.adapter.mall.sort.MallGoodListAdapter.GoodListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The name text comes from the view whose id is good_info. The id and the field name differ
    // here, so a change to either must keep this pairing.
    view = finder.findRequiredView(source, R.id.good_info, "field 'mGoodname'");
    target.mGoodname = finder.castView(view, R.id.good_info, "field 'mGoodname'");
    view = finder.findRequiredView(source, R.id.good_img, "field 'mGoodImg'");
    target.mGoodImg = finder.castView(view, R.id.good_img, "field 'mGoodImg'");
    view = finder.findRequiredView(source, R.id.good_origin_price, "field 'mOriginPrice'");
    target.mOriginPrice = finder.castView(view, R.id.good_origin_price, "field 'mOriginPrice'");
    view = finder.findRequiredView(source, R.id.good_now_price, "field 'mNowPrice'");
    target.mNowPrice = finder.castView(view, R.id.good_now_price, "field 'mNowPrice'");
  }

  @Override
  public void unbind(T target) {
    target.mGoodname = null;
    target.mGoodImg = null;
    target.mOriginPrice = null;
    target.mNowPrice = null;
  }
}
