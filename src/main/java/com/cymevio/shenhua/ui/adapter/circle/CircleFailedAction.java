package com.cymevio.shenhua.ui.adapter.circle;

/**
 * One shared instance, since it holds no state. Every error is handed to
 * CircleAdapter.ignoreSingleImageRowClickError.
 */
final class CircleFailedAction implements rx.functions.Action1<Throwable> {
  private static final CircleFailedAction INSTANCE = new CircleFailedAction();

  private CircleFailedAction() {
  }

  public static rx.functions.Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override public void call(Throwable throwable) {
    CircleAdapter.ignoreSingleImageRowClickError(throwable);
  }
}
