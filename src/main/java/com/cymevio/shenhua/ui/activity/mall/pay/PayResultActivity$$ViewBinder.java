/*
 * ButterKnife binder for PayResultActivity: bind first lets the base binder do its part, then
 * looks up the two result layers into the target's fields and wires three buttons to the
 * activity's handlers through debouncing listeners. findRequiredView throws if an id is absent
 * from the inflated layout, so the layout must contain all five ids. unbind clears only the two
 * layer fields.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layer_pay_success, "field 'mLayerSuccess'");
    target.mLayerSuccess = finder.castView(view, R.id.layer_pay_success, "field 'mLayerSuccess'");
    view = finder.findRequiredView(source, R.id.layer_pay_failed, "field 'mLayerFailed'");
    target.mLayerFailed = finder.castView(view, R.id.layer_pay_failed, "field 'mLayerFailed'");
    view = finder.findRequiredView(source, R.id.activity_pay_result_success_continue, "method 'successContinue'");
    // DebouncingOnClickListener drops taps that arrive while a previous one is still being
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.successContinue();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_pay_result_failed_leave, "method 'leaveAndSeeAround'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.leaveAndSeeAround();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_pay_result_failed_again, "method 'tryPayAgain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tryPayAgain();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Listeners stay on the views; only the two view references held by the activity are dropped.
    target.mLayerSuccess = null;
    target.mLayerFailed = null;
  }
}
