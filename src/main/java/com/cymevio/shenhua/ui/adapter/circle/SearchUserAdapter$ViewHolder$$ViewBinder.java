/*
 * Fills the four view fields of SearchUserAdapter.ViewHolder by resource id when bind is called,
 * and unbind sets the same four fields back to null.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class SearchUserAdapter$ViewHolder$$ViewBinder<T extends SearchUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the row, naming the quoted field in the
    // message. castView then casts to the field's type, so a view of another type also fails here.
    view = finder.findRequiredView(source, R.id.item_search_user_head, "field 'itemHead'");
    target.itemHead = finder.castView(view, R.id.item_search_user_head, "field 'itemHead'");
    view = finder.findRequiredView(source, R.id.item_search_user_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_search_user_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_search_user_tag_container, "field 'itemTagContainer'");
    target.itemTagContainer = finder.castView(view, R.id.item_search_user_tag_container, "field 'itemTagContainer'");
    view = finder.findRequiredView(source, R.id.item_search_user, "field 'itemSearchUser'");
    target.itemSearchUser = finder.castView(view, R.id.item_search_user, "field 'itemSearchUser'");
  }

  @Override public void unbind(T target) {
    target.itemHead = null;
    target.itemName = null;
    target.itemTagContainer = null;
    target.itemSearchUser = null;
  }
}
