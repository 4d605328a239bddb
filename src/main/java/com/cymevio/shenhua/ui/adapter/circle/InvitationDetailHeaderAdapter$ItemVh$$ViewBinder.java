/*
 * Fills the holder's single image field from the view with id item_iv, failing when that view is
 * missing. On unbind it clears the field so the holder no longer points to the view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class InvitationDetailHeaderAdapter$ItemVh$$ViewBinder<T extends InvitationDetailHeaderAdapter.ItemVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv, "field 'item_iv'");
    target.item_iv = finder.castView(view, R.id.item_iv, "field 'item_iv'");
  }

  @Override public void unbind(T target) {
    target.item_iv = null;
  }
}
