package com.cymevio.shenhua.ui.adapter.circle;

/**
 * One shared instance, since it holds no state. Every error is handed to
 * CircleAdapter.ignoreThreeImageRowFirstClickError.
 */
final class CircleLoadErrorAction implements rx.functions.Action1<Throwable> {
  private static final CircleLoadErrorAction INSTANCE = new CircleLoadErrorAction();

  private CircleLoadErrorAction() {
  }

  public static rx.functions.Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override public void call(Throwable throwable) {
    CircleAdapter.ignoreThreeImageRowFirstClickError(throwable);
  }
}
