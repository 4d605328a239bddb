/*
 * Built only through create, since the constructor is private; it keeps a final reference to the
 * activity for as long as any view holds this listener.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import android.view.View;

/**
 * Routes every click to PayBillInfoActivity.onCloseClick and passes along the clicked view.
 */
final class PayBillInfoClickListener
  implements android.view.View.OnClickListener
{

  private final PayBillInfoActivity activity;

  private PayBillInfoClickListener(PayBillInfoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PayBillInfoActivity activity) {
    return new PayBillInfoClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCloseClick(view);
  }
}
