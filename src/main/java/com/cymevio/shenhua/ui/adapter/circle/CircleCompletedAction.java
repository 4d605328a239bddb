package com.cymevio.shenhua.ui.adapter.circle;

/**
 * One shared instance, since it holds no state. Each value goes to
 * CircleAdapter.ignoreTwoImageRowSecondClick.
 */
final class CircleCompletedAction implements rx.functions.Action1<Void> {
  private static final CircleCompletedAction INSTANCE = new CircleCompletedAction();

  private CircleCompletedAction() {
  }

  public static rx.functions.Action1<Void> getInstance() {
    return INSTANCE;
  }

  @Override public void call(Void aVoid) {
    CircleAdapter.ignoreTwoImageRowSecondClick(aVoid);
  }
}
