/*
 * Connects the empty-state holder of UserCenterRecyclerAdapter to its layout: bind finds the
 * tvEmptyInfo view under source and stores it on the holder, cast to the field's type, and unbind
 * clears that reference again.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class UserCenterRecyclerAdapter$EmptyViewHolder$$ViewBinder<T extends UserCenterRecyclerAdapter.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'itemEmptyTextView'");
    target.itemEmptyTextView = finder.castView(view, R.id.tvEmptyInfo, "field 'itemEmptyTextView'");
  }

  @Override
  public void unbind(T target) {
    target.itemEmptyTextView = null;
  }
}
