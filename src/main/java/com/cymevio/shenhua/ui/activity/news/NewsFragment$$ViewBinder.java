/*
 * Connects NewsFragment's tabbar field to the required view with the tabbar id on bind, and sets
 * it to null on unbind so the old view is no longer referenced.
 */
package com.cymevio.shenhua.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.LibraryTabbar;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabbar, "field 'tabbar'");
    target.tabbar = finder.castView(view, R.id.tabbar, "field 'tabbar'");
  }

  @Override public void unbind(T target) {
    target.tabbar = null;
  }
}
