package com.cymevio.shenhua.ui.activity.competition;

import rx.functions.Action1;

/**
 * Error callback that passes the Throwable to onEventsError on the held fragment.
 */
final class EventErrorAction implements Action1 {
  private final EventFragment fragment;

  private EventErrorAction(EventFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object error) {
    fragment.onEventsError((Throwable)error);
  }

  public static Action1 create(EventFragment fragment) {
    return new EventErrorAction(fragment);
  }
}
