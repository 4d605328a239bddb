/*
 * RxJava callback that forwards each emitted item to onCountChecked on the held SelectCountLayout,
 * cast to Boolean, so a non-Boolean item throws ClassCastException.
 */
package com.cymevio.shenhua.ui.view;

import rx.functions.Action1;

final class BooleanConsumer implements Action1 {
    private final SelectCountLayout layout;

    private BooleanConsumer(SelectCountLayout layout) {
      this.layout = layout;
    }

    public static Action1 create(SelectCountLayout layout) {
      return new BooleanConsumer(layout);
    }

    @Override public void call(Object o) {
      layout.onCountChecked((Boolean) o);
    }
  }
