package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

/**
 * Wires UserPropsFragment to its layout. bind looks up the multistate view and the recycler and
 * assigns them to the fragment's fields. It also sets debounced click listeners on the retry and
 * go-buy buttons, which call retry and goBuy.
 */
public class UserPropsFragment$$ViewBinder<T extends UserPropsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup. findRequiredView fails with the given description if an id is
    // missing from the layout, so each id must exist in it.
    View view;
    view = finder.findRequiredView(source, R.id.fragment_user_prop_multistate, "field 'muitiState'");
    target.muitiState = finder.castView(view, R.id.fragment_user_prop_multistate, "field 'muitiState'");
    view = finder.findRequiredView(source, R.id.fragment_user_prop_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.fragment_user_prop_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "method 'retry'");
    // DebouncingOnClickListener ignores a click that arrives right after another, so a fast double
    // tap triggers the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.retry();
        }
      });
    view = finder.findRequiredView(source, R.id.go_buy, "method 'goBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goBuy();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared. The click listeners set in bind stay attached to their
    // views.
    target.muitiState = null;
    target.recyclerView = null;
  }
}
