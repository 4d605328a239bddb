/*
 * Binds the five view fields of a mall goods row holder to the views in its layout, and releases
 * them. Each field is resolved with findRequiredView, so a layout lacking one of these ids fails
 * binding with that field's name. castView gives each field its own type, such as
 * RecyclerImageView for goodImage. unbind nulls all five fields.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.RecyclerImageView;

public class MallPatchAdapter$ViewHolder$$ViewBinder<T extends MallPatchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.goodImage = finder.castView((View) finder.findRequiredView(source, R.id.good_img, "field 'goodImage'"), R.id.good_img, "field 'goodImage'");
    target.goodInfo = finder.castView((View) finder.findRequiredView(source, R.id.good_info, "field 'goodInfo'"), R.id.good_info, "field 'goodInfo'");
    target.goodDesc = finder.castView((View) finder.findRequiredView(source, R.id.good_desc, "field 'goodDesc'"), R.id.good_desc, "field 'goodDesc'");
    target.goodPrice = finder.castView((View) finder.findRequiredView(source, R.id.good_now_price, "field 'goodPrice'"), R.id.good_now_price, "field 'goodPrice'");
    target.goodOriginPrice = finder.castView((View) finder.findRequiredView(source, R.id.good_origin_price, "field 'goodOriginPrice'"), R.id.good_origin_price, "field 'goodOriginPrice'");
  }

  @Override public void unbind(T target) {
    target.goodImage = null;
    target.goodInfo = null;
    target.goodDesc = null;
    target.goodPrice = null;
    target.goodOriginPrice = null;
  }
}
