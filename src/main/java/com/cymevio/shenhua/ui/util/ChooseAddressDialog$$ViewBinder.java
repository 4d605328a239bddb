/*
 * Wires the address picker's layout to its fields and click handlers through ButterKnife. bind
 * looks up three wheel views and two text buttons by id and stores them on the target. It routes
 * clicks on the close button, the done button and the container to CloseIntent, DoneIntent and
 * close. unbind clears the same five fields after the parent has cleared its own.
 */
package com.cymevio.shenhua.ui.util;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ChooseAddressDialog$$ViewBinder<T extends com.cymevio.shenhua.ui.util.ChooseAddressDialog> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the base activity's own bindings exist before these are
    // added.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.wvProvince, "field 'provinceWV'");
    target.provinceWV = finder.castView(view, R.id.wvProvince, "field 'provinceWV'");
    view = finder.findRequiredView(source, R.id.wvCity, "field 'cityWV'");
    target.cityWV = finder.castView(view, R.id.wvCity, "field 'cityWV'");
    view = finder.findRequiredView(source, R.id.wvDistrict, "field 'districtWV'");
    target.districtWV = finder.castView(view, R.id.wvDistrict, "field 'districtWV'");
    // findRequiredView fails with the quoted description when the layout lacks this id, so a
    // renamed view is reported at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'CloseIntent'");
    target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
    // The debouncing listener suppresses a click that follows too quickly on the previous one, so
    // a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.CloseIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'DoneIntent'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.DoneIntent();
      }
    });
    // The container gets only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.container, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.provinceWV = null;
    target.cityWV = null;
    target.districtWV = null;
    target.tvClose = null;
    target.tvDone = null;
  }
}
