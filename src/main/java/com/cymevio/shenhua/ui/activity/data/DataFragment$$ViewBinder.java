/*
 * Binds the view with id tabbar in the source to the data screen's tabbar field, with ButterKnife
 * failing if it is absent, and unbind sets that field back to null.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class DataFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.data.DataFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabbar, "field 'tabbar'");
    target.tabbar = finder.castView(view, R.id.tabbar, "field 'tabbar'");
  }

  @Override public void unbind(T target) {
    target.tabbar = null;
  }
}
