/*
 * Keeps one shared instance because it holds no state, and hands each error it receives to
 * CircleAdapter$4.ignoreError.
 */
package com.cymevio.shenhua.ui.adapter.circle;

final class CircleErrorAction4 implements rx.functions.Action1<Throwable> {
  private static final CircleErrorAction4 INSTANCE = new CircleErrorAction4();

  private CircleErrorAction4() {
  }

  public static rx.functions.Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override public void call(Throwable throwable) {
    CircleAdapter$4.ignoreError(throwable);
  }
}
