/*
 * Forwards each click to AppointAdapter.onReplyClick, passing the row position fixed at creation
 * and the clicked view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

final class AppointItemClickListener implements View.OnClickListener {
  private final AppointAdapter adapter;
  /**
   * This is fixed at creation and does not follow the row if items later move.
   */
  private final int position;

  private AppointItemClickListener(AppointAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(AppointAdapter adapter, int position) {
    return new AppointItemClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    adapter.onReplyClick(position, view);
  }
}
