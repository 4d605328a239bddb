/*
 * Rx Action1 that casts each emitted value to Void and passes it to the configure screen's
 * onNextClick. Instances are built only through create.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

final class ConfigServiceSecondAction implements Action1 {
  private final ServiceConfigServiceActivity activity;

  private ConfigServiceSecondAction(ServiceConfigServiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceConfigServiceActivity activity) {
    return new ConfigServiceSecondAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onNextClick((Void) value);
  }
}
