/*
 * Receives soft keyboard visibility changes and passes the new state, true when shown and false
 * when hidden, to the activity's setReplyInputVisible.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

final class KeyboardVisibilityListener implements KeyboardVisibilityEventListener {
  private final NewsCommentListActivity activity;

  private KeyboardVisibilityListener(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  public static KeyboardVisibilityEventListener create(NewsCommentListActivity activity) {
    return new KeyboardVisibilityListener(activity);
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    // The flag goes straight through; this listener keeps no state and does no filtering of
    // repeated values.
    activity.setReplyInputVisible(visible);
  }
}
