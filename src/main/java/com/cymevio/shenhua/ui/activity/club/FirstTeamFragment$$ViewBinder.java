/*
 * Binds the recycler view, the multi-state view and the retry button of a FirstTeamFragment by
 * resource id, and nulls them on unbind. All three lookups are required, so fragment_first_team
 * must contain each id.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;

public class FirstTeamFragment$$ViewBinder<T extends FirstTeamFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.multiStateView = null;
    target.btnRetry = null;
  }
}
