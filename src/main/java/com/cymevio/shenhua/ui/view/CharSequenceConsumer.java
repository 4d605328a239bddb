/*
 * RxJava Action1 that hands each emitted item, cast to CharSequence, to onCountTextChanged on the
 * layout passed to create; any other item type fails with ClassCastException.
 */
package com.cymevio.shenhua.ui.view;

import rx.functions.Action1;

final class CharSequenceConsumer implements Action1 {
    private final SelectCountLayout layout;

    private CharSequenceConsumer(SelectCountLayout layout) {
      this.layout = layout;
    }

    public static Action1 create(SelectCountLayout layout) {
      return new CharSequenceConsumer(layout);
    }

    @Override public void call(Object o) {
      layout.onCountTextChanged((CharSequence) o);
    }
  }
