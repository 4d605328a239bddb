/*
 * Fills ExpeditionFragment's three view fields from its layout and clears them again. bind finds
 * each id in source through the ButterKnife Finder and casts the view to the field's type;
 * findRequiredView throws if an id is absent, and the quoted field name is used in that message.
 * unbind nulls all three fields so the fragment stops holding its views.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class ExpeditionFragment$$ViewBinder<T extends ExpeditionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msv_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.msv_state_view, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.xrv_recycler_view, "field 'xrvRecyclerView'");
    target.xrvRecyclerView = finder.castView(view, R.id.xrv_recycler_view, "field 'xrvRecyclerView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
  }

  @Override
  public void unbind(T target) {
    target.multiStateView = null;
    target.xrvRecyclerView = null;
    target.btnRetry = null;
  }
}
