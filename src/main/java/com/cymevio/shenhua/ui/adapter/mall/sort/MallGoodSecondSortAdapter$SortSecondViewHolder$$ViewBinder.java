/*
 * Looks up a subcategory cell's image and caption views by id in the source view and stores them
 * on SortSecondViewHolder; unbind clears both. MallGoodSecondSortAdapter fills these fields for
 * each subcategory, so the layout it inflates must contain both ids or findRequiredView throws.
 */
package com.cymevio.shenhua.ui.adapter.mall.sort;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MallGoodSecondSortAdapter$SortSecondViewHolder$$ViewBinder<T extends com.cymevio.shenhua.ui.adapter.mall.sort.MallGoodSecondSortAdapter.SortSecondViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call is paired with a castView call on the same id and field name, so
    // an error names the exact view that failed.
    view = finder.findRequiredView(source, R.id.item_good_sort_des_img, "field 'itemImage'");
    target.itemImage = finder.castView(view, R.id.item_good_sort_des_img, "field 'itemImage'");
    view = finder.findRequiredView(source, R.id.item_good_sort_des_text, "field 'itemText'");
    target.itemText = finder.castView(view, R.id.item_good_sort_des_text, "field 'itemText'");
  }

  @Override
  public void unbind(T target) {
    target.itemImage = null;
    target.itemText = null;
  }
}
