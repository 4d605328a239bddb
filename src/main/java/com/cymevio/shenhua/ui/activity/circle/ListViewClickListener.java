/*
 * Click listener for removing an image. It captures a list and a view when created; on click it
 * passes both, together with the view actually clicked, to removeImage.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import java.util.ArrayList;

final class ListViewClickListener implements View.OnClickListener {
  private final InvitationDetailActivity activity;
  private final ArrayList items;
  /**
   * Fixed at creation and may differ from the view that receives the click.
   */
  private final View view;

  private ListViewClickListener(InvitationDetailActivity activity, ArrayList items,
      View view) {
    this.activity = activity;
    this.items = items;
    this.view = view;
  }

  public static View.OnClickListener create(InvitationDetailActivity activity, ArrayList items,
      View view) {
    return new ListViewClickListener(activity, items, view);
  }

  @Override
  public void onClick(View view) {
    activity.removeImage(items, this.view, view);
  }
}
