/*
 * Binds the eight views of one collection row to the fields of a
 * MineCollectionAdapter.ColleactionViewHolder, and later releases them. bind finds each id under
 * the source through ButterKnife's Finder and casts it to the field's type: the SwipeLayout, the
 * delete and text views, the avatar, topic, badge, rank, and the clickable LinearLayout. unbind
 * sets all eight fields back to null.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MineCollectionAdapter$ColleactionViewHolder$$ViewBinder<T extends MineCollectionAdapter.ColleactionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, so an incomplete layout fails here instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_collections_swipe, "field 'itemSwipeLayout'");
    target.itemSwipeLayout = finder.castView(view, R.id.item_collections_swipe, "field 'itemSwipeLayout'");
    view = finder.findRequiredView(source, R.id.item_collections_delete, "field 'itemDelete'");
    target.itemDelete = finder.castView(view, R.id.item_collections_delete, "field 'itemDelete'");
    view = finder.findRequiredView(source, R.id.item_collections_text, "field 'itemText'");
    target.itemText = finder.castView(view, R.id.item_collections_text, "field 'itemText'");
    view = finder.findRequiredView(source, R.id.item_collections_user_head, "field 'itemUserHead'");
    target.itemUserHead = finder.castView(view, R.id.item_collections_user_head, "field 'itemUserHead'");
    view = finder.findRequiredView(source, R.id.item_collections_topic, "field 'itemTopic'");
    target.itemTopic = finder.castView(view, R.id.item_collections_topic, "field 'itemTopic'");
    view = finder.findRequiredView(source, R.id.item_collections_user_type, "field 'itemUserType'");
    target.itemUserType = finder.castView(view, R.id.item_collections_user_type, "field 'itemUserType'");
    view = finder.findRequiredView(source, R.id.item_collections_user_rank, "field 'itemUserRank'");
    target.itemUserRank = finder.castView(view, R.id.item_collections_user_rank, "field 'itemUserRank'");
    view = finder.findRequiredView(source, R.id.item_collections_item, "field 'itemCollection'");
    target.itemCollection = finder.castView(view, R.id.item_collections_item, "field 'itemCollection'");
  }

  /**
   * Clears exactly the eight fields bind set.
   */
  @Override public void unbind(T target) {
    target.itemSwipeLayout = null;
    target.itemDelete = null;
    target.itemText = null;
    target.itemUserHead = null;
    target.itemTopic = null;
    target.itemUserType = null;
    target.itemUserRank = null;
    target.itemCollection = null;
  }
}
