/*
 * Binds the single required tabbar view of a ReserveDataFragment into its tabbar field in bind,
 * and nulls that field in unbind.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class ReserveDataFragment$$ViewBinder<T extends ReserveDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabbar, "field 'tabbar'");
    target.tabbar = finder.castView(view, R.id.tabbar, "field 'tabbar'");
  }

  @Override
  public void unbind(T target) {
    target.tabbar = null;
  }
}
