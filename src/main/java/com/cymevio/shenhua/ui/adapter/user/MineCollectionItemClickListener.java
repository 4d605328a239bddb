/*
 * Forwards a click to the adapter's onDeleteClick with the clicked view and the position captured
 * at creation.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;

final class MineCollectionItemClickListener implements View.OnClickListener {
  private final MineCollectionAdapter adapter;
  private final int position;

  private MineCollectionItemClickListener(MineCollectionAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(MineCollectionAdapter adapter, int position) {
    return new MineCollectionItemClickListener(adapter, position);
  }

  /**
   * The stored position is passed as-is, so a listener built for row 3 always reports row 3, even
   * after the list changes.
   */
  @Override public void onClick(View view) {
    adapter.onDeleteClick(position, view);
  }
}
