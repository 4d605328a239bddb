/*
 * Copies two required views from the inflated layout into the activity's fields, after the base
 * binder has bound its own views, and sets both fields back to null on unbind.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class ServiceApplyServiceActivity$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.mall.after_sell_service.ServiceApplyServiceActivity> extends com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder<T> {

  @Override
public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // casts the view to the field's declared type.
    target.multiStateViewAddress = finder.castView(finder.findRequiredView(source, R.id.multiStateView_address, "field 'multiStateViewAddress'"), R.id.multiStateView_address, "field 'multiStateViewAddress'");
    target.middleLayout = finder.castView(finder.findRequiredView(source, R.id.middle_layout, "field 'middleLayout'"), R.id.middle_layout, "field 'middleLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.multiStateViewAddress = null;
    target.middleLayout = null;
  }
}
