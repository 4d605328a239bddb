/*
 * Fills and clears AFCDataFragment's tabbar field for ButterKnife: bind finds R.id.tabbar in the
 * source, casts it into the field, and unbind nulls it.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.LibraryTabbar;

public class AFCDataFragment$$ViewBinder<T extends AFCDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Missing the id here makes ButterKnife fail, naming the quoted field.
    view = finder.findRequiredView(source, R.id.tabbar, "field 'tabbar'");
    target.tabbar = finder.castView(view, R.id.tabbar, "field 'tabbar'");
  }

  @Override public void unbind(T target) {
    target.tabbar = null;
  }
}
