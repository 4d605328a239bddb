/*
 * Binds middleLayout and multiStateViewAddress of ServiceOrderListActivity by resource id, after
 * the parent binder's fields. Binding fails if either view is missing from the layout.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ServiceOrderListActivity$$ViewBinder<T extends ServiceOrderListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    target.middleLayout = finder.castView(finder.findRequiredView(source, R.id.middle_layout, "field 'middleLayout'"), R.id.middle_layout, "field 'middleLayout'");
    target.multiStateViewAddress = finder.castView(finder.findRequiredView(source, R.id.multiStateView_address, "field 'multiStateViewAddress'"), R.id.multiStateView_address, "field 'multiStateViewAddress'");
  }

  /**
   * Both fields are set back to null after the parent's unbind, so the activity no longer
   * references these views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.middleLayout = null;
    target.multiStateViewAddress = null;
  }
}
