/*
 * Looks up each of the eight views of a reply row by resource id and stores it in the matching
 * field of a ReplyAdapter.ReplyViewHolder, then clears those fields again on unbind.
 * ButterKnife.bind in the holder's constructor runs bind for that holder. Each lookup goes through
 * findRequiredView, which fails with the quoted field description if the id is missing from the
 * row layout. castView then converts the view to the field's declared type. The order of lookups
 * follows the holder's fields, and no lookup depends on another.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;

public class ReplyAdapter$ReplyViewHolder$$ViewBinder<T extends ReplyAdapter.ReplyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_reply_item_lLay, "field 'fragment_reply_item_lLay'");
    target.fragment_reply_item_lLay = (LinearLayout) finder.castView(view, R.id.fragment_reply_item_lLay, "field 'fragment_reply_item_lLay'");
    view = (View) finder.findRequiredView(source, R.id.fragment_reply_item_bn_lLay, "field 'fragment_reply_item_bn_lLay'");
    target.fragment_reply_item_bn_lLay = (LinearLayout) finder.castView(view, R.id.fragment_reply_item_bn_lLay, "field 'fragment_reply_item_bn_lLay'");
    view = (View) finder.findRequiredView(source, R.id.fragment_reply_item_user_icon, "field 'fragment_reply_item_user_icon'");
    target.fragment_reply_item_user_icon = (ImageView) finder.castView(view, R.id.fragment_reply_item_user_icon, "field 'fragment_reply_item_user_icon'");
    // The id and field are spelled fragment_replay_tag, unlike the other fragment_reply_item ids,
    // so a layout that renames it must keep this exact name.
    view = (View) finder.findRequiredView(source, R.id.fragment_replay_tag, "field 'fragment_replay_tag'");
    target.fragment_replay_tag = (ImageView) finder.castView(view, R.id.fragment_replay_tag, "field 'fragment_replay_tag'");
    view = (View) finder.findRequiredView(source, R.id.fragment_reply_item_username, "field 'fragment_reply_item_username'");
    target.fragment_reply_item_username = (TextView) finder.castView(view, R.id.fragment_reply_item_username, "field 'fragment_reply_item_username'");
    view = (View) finder.findRequiredView(source, R.id.fragment_reply_item_time, "field 'fragment_reply_item_time'");
    target.fragment_reply_item_time = (TextView) finder.castView(view, R.id.fragment_reply_item_time, "field 'fragment_reply_item_time'");
    view = (View) finder.findRequiredView(source, R.id.fragment_reply_item_content, "field 'fragment_reply_item_content'");
    // Both text fields are cast to EmojiTextView, so the layout must declare that view class for
    // these two ids or castView fails.
    target.fragment_reply_item_content = (EmojiTextView) finder.castView(view, R.id.fragment_reply_item_content, "field 'fragment_reply_item_content'");
    view = (View) finder.findRequiredView(source, R.id.fragment_reply_item_mine_reply, "field 'fragment_reply_item_mine_reply'");
    target.fragment_reply_item_mine_reply = (EmojiTextView) finder.castView(view, R.id.fragment_reply_item_mine_reply, "field 'fragment_reply_item_mine_reply'");
  }

  /**
   * Sets all eight fields back to null so the holder stops referencing the row's views; the views
   * themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.fragment_reply_item_lLay = null;
    target.fragment_reply_item_bn_lLay = null;
    target.fragment_reply_item_user_icon = null;
    target.fragment_replay_tag = null;
    target.fragment_reply_item_username = null;
    target.fragment_reply_item_time = null;
    target.fragment_reply_item_content = null;
    target.fragment_reply_item_mine_reply = null;
  }
}
