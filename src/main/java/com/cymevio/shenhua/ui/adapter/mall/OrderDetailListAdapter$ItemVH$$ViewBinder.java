/*
 * Binds ItemVH's four views by resource ID in the same way, casting three of them to their field
 * types, while unbind nulls all four fields again.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class OrderDetailListAdapter$ItemVH$$ViewBinder<T extends OrderDetailListAdapter.ItemVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_current_info, "field 'itemCurrentInfo'");
    target.itemCurrentInfo = finder.castView(view, R.id.item_current_info, "field 'itemCurrentInfo'");
    view = finder.findRequiredView(source, R.id.item_circle, "field 'itemCircle'");
    target.itemCircle = finder.castView(view, R.id.item_circle, "field 'itemCircle'");
    view = finder.findRequiredView(source, R.id.item_date, "field 'itemDate'");
    target.itemDate = finder.castView(view, R.id.item_date, "field 'itemDate'");
    // topLine is declared as a plain View, so the found view is stored directly with no cast.
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.topLine = view;
  }

  /**
   * Every field set in bind is cleared here.
   */
  @Override public void unbind(T target) {
    target.itemCurrentInfo = null;
    target.itemCircle = null;
    target.itemDate = null;
    target.topLine = null;
  }
}
