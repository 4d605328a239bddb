/*
 * Connects the birthday picker's layout to its fields and click handlers through ButterKnife. bind
 * looks up the year, month and day wheels and the close and done text views by id. It attaches
 * listeners that call CloseIntent and DoneIntent, and for the container both finishContainer and
 * close. unbind clears the five view fields after the parent's own cleanup.
 */
package com.cymevio.shenhua.ui.util;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ChooseBirthdayDialog$$ViewBinder<T extends com.cymevio.shenhua.ui.util.ChooseBirthdayDialog> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings are applied first, so the base activity's views exist before these are
    // added.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so the problem shows up at bind time.
    view = finder.findRequiredView(source, R.id.wvYear, "field 'yearWV'");
    target.yearWV = finder.castView(view, R.id.wvYear, "field 'yearWV'");
    view = finder.findRequiredView(source, R.id.wvMonth, "field 'monthWV'");
    target.monthWV = finder.castView(view, R.id.wvMonth, "field 'monthWV'");
    view = finder.findRequiredView(source, R.id.wvDay, "field 'dayWV'");
    target.dayWV = finder.castView(view, R.id.wvDay, "field 'dayWV'");
    view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'CloseIntent'");
    target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
    // The debouncing listener suppresses a click that follows too quickly on the previous one.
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
    // Two handlers are bound to the container, so one click runs finishContainer and then close,
    // in that order.
    view = finder.findRequiredView(source, R.id.container, "method 'finishContainer' and method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishContainer();
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.yearWV = null;
    target.monthWV = null;
    target.dayWV = null;
    target.tvClose = null;
    target.tvDone = null;
  }
}
