/*
 * Keeps one shared instance because it holds no state, and hands each error it receives to
 * CircleAdapter$3.ignoreError.
 */
package com.cymevio.shenhua.ui.adapter.circle;

final class CircleErrorAction3 implements rx.functions.Action1<Throwable> {
  private static final CircleErrorAction3 INSTANCE = new CircleErrorAction3();

  private CircleErrorAction3() {
  }

  public static rx.functions.Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override public void call(Throwable throwable) {
    CircleAdapter$3.ignoreError(throwable);
  }
}
