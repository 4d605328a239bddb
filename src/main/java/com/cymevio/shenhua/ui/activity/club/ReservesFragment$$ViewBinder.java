/*
 * Connects ReservesFragment's three view fields to the inflated layout through ButterKnife. bind
 * looks up each required id in the source, casts the view and assigns it straight to the
 * package-private field. unbind sets the same three fields back to null.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;

public class ReservesFragment$$ViewBinder<T extends ReservesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the string names the field
    // for that failure message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment's view fields are null, so code running after unbind cannot reach
    // these views.
    target.recyclerView = null;
    target.multiStateView = null;
    target.btnRetry = null;
  }
}
