/*
 * Looks up the four views MemberActivity marks with @Bind by their ids in the given source, casts
 * each to its field's type and stores it in the target. unbind sets the same four fields back to
 * null.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MemberActivity$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.club.MemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the strict lookup: if the layout lacks one of these ids, binding stops
    // with an error naming the field.
    view = finder.findRequiredView(source, R.id.rvMember, "field 'rvMember'");
    target.rvMember = finder.castView(view, R.id.rvMember, "field 'rvMember'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    target.tvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
  }

  @Override
  public void unbind(T target) {
    target.rvMember = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
  }
}
