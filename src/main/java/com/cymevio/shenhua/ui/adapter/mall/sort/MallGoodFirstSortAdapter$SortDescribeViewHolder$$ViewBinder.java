/*
 * Finds the nested RecyclerView that lists one category's subcategories and stores it in
 * SortDescribeViewHolder.itemTypeGoods, which MallGoodFirstSortAdapter later fills with a grid
 * adapter; unbind sets that field back to null.
 */
package com.cymevio.shenhua.ui.adapter.mall.sort;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MallGoodFirstSortAdapter$SortDescribeViewHolder$$ViewBinder<T extends com.cymevio.shenhua.ui.adapter.mall.sort.MallGoodFirstSortAdapter.SortDescribeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws when the id is missing, so the layout given to this holder must contain it.
    view = finder.findRequiredView(source, R.id.item_goood_sort_des_recyclerview, "field 'itemTypeGoods'");
    target.itemTypeGoods = finder.castView(view, R.id.item_goood_sort_des_recyclerview, "field 'itemTypeGoods'");
  }

  @Override
  public void unbind(T target) {
    target.itemTypeGoods = null;
  }
}
