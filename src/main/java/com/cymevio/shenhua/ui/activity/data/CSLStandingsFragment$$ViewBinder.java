/*
 * Looks up four required views in the source by id and casts them into the standings fragment's
 * list, state container, retry button and empty-text fields; ButterKnife fails if any of these ids
 * is missing.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class CSLStandingsFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.data.CSLStandingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  /**
   * Nulls all four fields when unbinding, so the fragment keeps no references to views that are
   * gone.
   */
  @Override public void unbind(T target) {
    target.xRecyclerView = null;
    target.mMultiStateView = null;
    target.mBtnRetry = null;
    target.mTvEmptyInfo = null;
  }
}
