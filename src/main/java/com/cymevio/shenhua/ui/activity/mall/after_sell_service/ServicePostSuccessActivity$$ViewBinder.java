/*
 * Butter Knife binder for ServicePostSuccessActivity. After the base binder runs, it looks up the
 * back and search buttons by id, casts them to Button and stores them. unbind nulls both.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ServicePostSuccessActivity$$ViewBinder<T extends ServicePostSuccessActivity>
    extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Both lookups are required, so a layout missing either id makes bind fail instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.service_back_btn, "field 'serviceBackBtn'");
    target.serviceBackBtn = finder.castView(view, R.id.service_back_btn, "field 'serviceBackBtn'");
    view = finder.findRequiredView(source, R.id.service_search_btn, "field 'serviceSearchBtn'");
    target.serviceSearchBtn = finder.castView(view, R.id.service_search_btn, "field 'serviceSearchBtn'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.serviceBackBtn = null;
    target.serviceSearchBtn = null;
  }
}
