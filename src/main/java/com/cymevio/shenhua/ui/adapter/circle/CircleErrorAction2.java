/*
 * Keeps one shared instance because it holds no state, and hands each error it receives to
 * CircleAdapter$2.ignoreError.
 */
package com.cymevio.shenhua.ui.adapter.circle;

final class CircleErrorAction2 implements rx.functions.Action1<Throwable> {
  private static final CircleErrorAction2 INSTANCE = new CircleErrorAction2();

  private CircleErrorAction2() {
  }

  public static rx.functions.Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override public void call(Throwable throwable) {
    CircleAdapter$2.ignoreError(throwable);
  }
}
