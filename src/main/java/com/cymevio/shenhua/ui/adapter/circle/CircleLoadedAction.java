package com.cymevio.shenhua.ui.adapter.circle;

/**
 * One shared instance, since it holds no state. Each value goes to
 * CircleAdapter.ignoreTwoImageRowFirstClick.
 */
final class CircleLoadedAction implements rx.functions.Action1<Void> {
  private static final CircleLoadedAction INSTANCE = new CircleLoadedAction();

  private CircleLoadedAction() {
  }

  public static rx.functions.Action1<Void> getInstance() {
    return INSTANCE;
  }

  @Override public void call(Void aVoid) {
    CircleAdapter.ignoreTwoImageRowFirstClick(aVoid);
  }
}
