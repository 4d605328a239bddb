package com.cymevio.shenhua.ui.activity.mall.pay;

import android.view.View;

/**
 * Routes clicks to PayChannelChooseActivity.cancelPayDialog with the clicked view; one listener
 * can serve several views.
 */
final class PayChannelChooseClickListener
  implements android.view.View.OnClickListener
{

  private final PayChannelChooseActivity activity;

  private PayChannelChooseClickListener(PayChannelChooseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PayChannelChooseActivity activity) {
    return new PayChannelChooseClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.cancelPayDialog(view);
  }
}
