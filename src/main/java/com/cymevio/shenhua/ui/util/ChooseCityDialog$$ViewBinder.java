/*
 * Binds the city dialog's three wheel views and its close and done text views from the layout into
 * the target's fields, and routes clicks on those two text views to CloseIntent and DoneIntent.
 * bind runs the superclass binding first and then this class's views; unbind clears the same five
 * fields after the superclass unbind.
 */
package com.cymevio.shenhua.ui.util;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;

public class ChooseCityDialog$$ViewBinder<T extends com.cymevio.shenhua.ui.util.ChooseCityDialog> extends com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the id is not in the inflated layout,
    // so a renamed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.wvProvince, "field 'provinceWV'");
    target.provinceWV = finder.castView(view, R.id.wvProvince, "field 'provinceWV'");
    view = finder.findRequiredView(source, R.id.wvCity, "field 'cityWV'");
    target.cityWV = finder.castView(view, R.id.wvCity, "field 'cityWV'");
    view = finder.findRequiredView(source, R.id.wvDistrict, "field 'districtWV'");
    target.districtWV = finder.castView(view, R.id.wvDistrict, "field 'districtWV'");
    view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'CloseIntent'");
    target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a double tap
    // cannot finish the activity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.CloseIntent();
        }
      });
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'DoneIntent'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.DoneIntent();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields releases the views once the target is unbound; the listeners stay on the
    // views themselves.
    target.provinceWV = null;
    target.cityWV = null;
    target.districtWV = null;
    target.tvClose = null;
    target.tvDone = null;
  }
}
