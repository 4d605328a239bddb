/*
 * Looks up the single image view of a comment image row by id and casts it into the holder's
 * itemImage field, then clears that field on unbind; a missing id makes binding fail.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MallGoodCommentImageAdapter$ImageViewHolder$$ViewBinder<T extends MallGoodCommentImageAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_good_comment_img, "field 'itemImage'");
    target.itemImage = finder.castView(view, R.id.item_good_comment_img, "field 'itemImage'");
  }
  @Override
  public void unbind(T target) {
    target.itemImage = null;
  }
}
