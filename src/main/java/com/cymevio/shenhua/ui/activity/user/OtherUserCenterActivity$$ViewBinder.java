/*
 * Butter Knife view binder for OtherUserCenterActivity. After the base binder has run, it fills
 * the activity's recycler and state-view fields and sends retry-button taps to retry().
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class OtherUserCenterActivity$$ViewBinder<T extends OtherUserCenterActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, so each of these
    // views must exist in it.
    view = finder.findRequiredView(source, R.id.activity_other_user_center_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.activity_other_user_center_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.multistateview, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multistateview, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "method 'retry'");
    // The debouncing listener filters rapid repeat taps before calling retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retry();
      }
    });
  }

  /**
   * Only the two fields are cleared; the retry listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mRecyclerView = null;
    target.mMultiStateView = null;
  }
}
