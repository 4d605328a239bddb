/*
 * Click listener that forwards the clicked view and the activity captured by create to the static
 * onViewClicked, so one instance can serve several views of that screen.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import android.view.View;

final class PayOrderConfirmClickListener
  implements android.view.View.OnClickListener
{

  private final PayOrderConfirmActivity activity;

  private PayOrderConfirmClickListener(PayOrderConfirmActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PayOrderConfirmActivity activity) {
    return new PayOrderConfirmClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    PayOrderConfirmActivity.onViewClicked(activity, view);
  }
}
