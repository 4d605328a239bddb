/*
 * Copies four views of an EventFragment's layout into its fields by id, casting each one to its
 * field's type, and sets those four fields back to null on unbind. bind must run again before the
 * fields are used after unbind.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class EventFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.competition.EventFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvEvent, "field 'rvEvent'");
    target.rvEvent = finder.castView(view, R.id.rvEvent, "field 'rvEvent'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    target.tvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order.
    target.rvEvent = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
  }
}
