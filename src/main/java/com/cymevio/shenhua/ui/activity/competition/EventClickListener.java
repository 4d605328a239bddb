/*
 * Click listener that sends each click, with its view, to onRetryClick on the EventFragment
 * captured by create.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;

final class EventClickListener implements View.OnClickListener {
  private final EventFragment fragment;

  private EventClickListener(EventFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onRetryClick(view);
  }

  public static View.OnClickListener create(EventFragment fragment) {
    return new EventClickListener(fragment);
  }
}
