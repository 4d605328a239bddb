/*
 * Shared, stateless RxJava error handler that passes each error, cast to Throwable, to the static
 * SelectCountLayout.onCountError.
 */
package com.cymevio.shenhua.ui.view;

import rx.functions.Action1;

final class ThrowableConsumer implements Action1 {
    private static final ThrowableConsumer INSTANCE = new ThrowableConsumer();

    private ThrowableConsumer() {
    }

    public static Action1 getInstance() {
      return INSTANCE;
    }

    @Override public void call(Object o) {
      SelectCountLayout.onCountError((Throwable) o);
    }
  }
