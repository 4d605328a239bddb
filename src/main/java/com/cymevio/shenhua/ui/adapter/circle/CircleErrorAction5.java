/*
 * Keeps one shared instance because it holds no state, and hands each error it receives to
 * CircleAdapter$5.ignoreError.
 */
package com.cymevio.shenhua.ui.adapter.circle;

final class CircleErrorAction5 implements rx.functions.Action1<Throwable> {
  private static final CircleErrorAction5 INSTANCE = new CircleErrorAction5();

  private CircleErrorAction5() {
  }

  public static rx.functions.Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override public void call(Throwable throwable) {
    CircleAdapter$5.ignoreError(throwable);
  }
}
