/*
 * Binds four required views of a ReserveStandingsFragment by id into fields whose names differ
 * from the ids; for example, xrv_recycler_view goes to xRecyclerView and btnRetry goes to
 * mBtnRetry. The quoted field name appears in the error if a view is missing. unbind nulls all
 * four fields so no view reference outlives the layout.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class ReserveStandingsFragment$$ViewBinder<T extends ReserveStandingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrv_recycler_view, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.xrv_recycler_view, "field 'xRecyclerView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'mBtnRetry'");
    target.mBtnRetry = finder.castView(view, R.id.btnRetry, "field 'mBtnRetry'");
    view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'mTvEmptyInfo'");
    target.mTvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'mTvEmptyInfo'");
  }

  @Override
  public void unbind(T target) {
    target.xRecyclerView = null;
    target.mMultiStateView = null;
    target.mBtnRetry = null;
    target.mTvEmptyInfo = null;
  }
}
