/*
 * Looks up the header row's image, name and see-more views by resource id inside the source view,
 * assigns them to the PinnedHeaderViewHolder fields, and clears those same fields on unbind. bind
 * must run before MallGoodFirstSortAdapter.onBindViewHolder reads the fields.
 */
package com.cymevio.shenhua.ui.adapter.mall.sort;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MallGoodFirstSortAdapter$PinnedHeaderViewHolder$$ViewBinder<T extends com.cymevio.shenhua.ui.adapter.mall.sort.MallGoodFirstSortAdapter.PinnedHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source view, and the quoted field
    // name labels that error.
    view = finder.findRequiredView(source, R.id.item_good_sort_first_img, "field 'itemTypeImg'");
    // castView turns the found View into the field's declared type; the id and field name are
    // passed again so a type-mismatch error can name both.
    target.itemTypeImg = finder.castView(view, R.id.item_good_sort_first_img, "field 'itemTypeImg'");
    view = finder.findRequiredView(source, R.id.item_good_sort_first_name, "field 'itemTypeText'");
    target.itemTypeText = finder.castView(view, R.id.item_good_sort_first_name, "field 'itemTypeText'");
    view = finder.findRequiredView(source, R.id.item_good_sort_first_more, "field 'itemSeeMore'");
    target.itemSeeMore = finder.castView(view, R.id.item_good_sort_first_more, "field 'itemSeeMore'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to its views after unbind.
    target.itemTypeImg = null;
    target.itemTypeText = null;
    target.itemSeeMore = null;
  }
}
