/*
 * Rx Action1 that casts each emitted value to Void and passes it to the configure screen's
 * onExchangeTypeClick. It holds a reference to that activity for as long as the action lives.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

final class ConfigServiceExchangeTypeAction implements Action1 {
  private final ServiceConfigServiceActivity activity;

  private ConfigServiceExchangeTypeAction(ServiceConfigServiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceConfigServiceActivity activity) {
    return new ConfigServiceExchangeTypeAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onExchangeTypeClick((Void) value);
  }
}
