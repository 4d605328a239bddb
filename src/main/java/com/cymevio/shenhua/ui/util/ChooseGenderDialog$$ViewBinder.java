/*
 * Binds the gender dialog's wheel and its close and done text views into the target's fields, and
 * wires three debounced clicks: close to CloseIntent, done to DoneIntent and the container view to
 * close. bind runs the superclass binding first, and unbind clears the three fields after the
 * superclass unbind.
 */
package com.cymevio.shenhua.ui.util;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;

public class ChooseGenderDialog$$ViewBinder<T extends com.cymevio.shenhua.ui.util.ChooseGenderDialog> extends com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.wvGender, "field 'genderWV'");
    target.genderWV = finder.castView(view, R.id.wvGender, "field 'genderWV'");
    view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'CloseIntent'");
    target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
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
      // The container is wired only for its click and is never stored in a field, so unbind has
      // nothing to clear for it.
      view = finder.findRequiredView(source, R.id.container, "method 'close'");
      view.setOnClickListener(
              new DebouncingOnClickListener() {
                  @Override
                  public void doClick(
                          View p0
                  ) {
                      target.close();
                  }
              });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the three view fields are cleared; the click listeners stay on the views themselves.
    target.genderWV = null;
    target.tvClose = null;
    target.tvDone = null;
  }
}
