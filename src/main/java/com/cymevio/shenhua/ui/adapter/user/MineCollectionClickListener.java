/*
 * Forwards a click to the adapter's onItemClick, passing along the clicked view and the position
 * that was captured when the listener was created.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;

final class MineCollectionClickListener implements View.OnClickListener {
  private final MineCollectionAdapter adapter;
  private final int position;

  private MineCollectionClickListener(MineCollectionAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(MineCollectionAdapter adapter, int position) {
    return new MineCollectionClickListener(adapter, position);
  }

  /**
   * The position is fixed when create runs, so the handler gets that value rather than the row's
   * current index.
   */
  @Override public void onClick(View view) {
    adapter.onItemClick(position, view);
  }
}
