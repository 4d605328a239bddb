/*
 * Binds the fragment's multiStateView field to the required view with the same id, failing if that
 * view is absent, and clears the field again on unbind so the fragment keeps no reference to the
 * old view.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ReplyFragment$$ViewBinder<T extends ReplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
  }

  @Override public void unbind(T target) {
    target.multiStateView = null;
  }
}
