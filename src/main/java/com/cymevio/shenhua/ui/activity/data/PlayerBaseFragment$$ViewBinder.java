/*
 * Wires four views of a PlayerBaseFragment layout into its fields and clears them again. bind
 * looks up each id in the given source with findRequiredView, which throws if the id is missing,
 * then casts the view to the field's type. unbind sets the same four fields to null, so the
 * fragment keeps no view references once its layout is gone.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class PlayerBaseFragment$$ViewBinder<T extends PlayerBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.XlDataSchedule, "field 'XlDataSchedule'");
    target.XlDataSchedule = finder.castView(view, R.id.XlDataSchedule, "field 'XlDataSchedule'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    target.tvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
  }

  @Override
  public void unbind(T target) {
    target.XlDataSchedule = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
  }
}
