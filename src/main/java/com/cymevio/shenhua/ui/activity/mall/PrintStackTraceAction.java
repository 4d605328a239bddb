/*
 * Shared stateless error action: casts each emission to Throwable and prints its stack trace, and
 * getInstance always returns the one instance.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1 {
  private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

  private PrintStackTraceAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object arg0) {
    ((Throwable) arg0).printStackTrace();
  }
}
