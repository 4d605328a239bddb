/*
 * Keeps one shared instance because it holds no state, and hands each error it receives to
 * CircleAdapter$1.ignoreError.
 */
package com.cymevio.shenhua.ui.adapter.circle;

final class CircleErrorAction1 implements rx.functions.Action1<Throwable> {
  private static final CircleErrorAction1 INSTANCE = new CircleErrorAction1();

  private CircleErrorAction1() {
  }

  public static rx.functions.Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override public void call(Throwable throwable) {
    CircleAdapter$1.ignoreError(throwable);
  }
}
