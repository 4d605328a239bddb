/*
 * Keeps one shared instance because it holds no state, and hands each error it receives to
 * CircleAdapter$6.ignoreError.
 */
package com.cymevio.shenhua.ui.adapter.circle;

final class CircleErrorAction6 implements rx.functions.Action1<Throwable> {
  private static final CircleErrorAction6 INSTANCE = new CircleErrorAction6();

  private CircleErrorAction6() {
  }

  public static rx.functions.Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override public void call(Throwable throwable) {
    CircleAdapter$6.ignoreError(throwable);
  }
}
