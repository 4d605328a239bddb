/*
 * Binds the fragment's state view and recycler view by resource id. findRequiredView fails with an
 * error when an id is missing from the layout.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class SystemReplyFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.circle.SystemReplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView_all, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView_all, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Nulling both fields lets the fragment stop referencing views that are no longer in use.
   */
  @Override public void unbind(T target) {
    target.multiStateView = null;
    target.recyclerView = null;
  }
}
