/*
 * Fills the sixteen view fields of the own-profile header holder from its inflated layout, and can
 * clear them again. In Butter Knife, ButterKnife.bind(this, itemView) in the holder's constructor
 * looks this class up by name and calls bind, so every field is set before the adapter's
 * onBindViewHolder reads it. Each field is set by a pair of calls: findRequiredView locates the id
 * under source, then castView converts the found view to the field's declared type. unbind nulls
 * the same sixteen fields.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class UserCenterRecyclerAdapter$MyHeaderViewHolder$$ViewBinder<T extends UserCenterRecyclerAdapter.MyHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted "field '…'" text names the holder field. The finder puts it in the exception it
    // throws when an id is absent under source or the view has the wrong type. So a header layout
    // that lacks any of these ids fails when the holder is created, not later when the adapter
    // binds data.
    View view;
    view = finder.findRequiredView(source, R.id.item_my_center_sign, "field 'itemSign'");
    target.itemSign = finder.castView(view, R.id.item_my_center_sign, "field 'itemSign'");
    view = finder.findRequiredView(source, R.id.item_my_center_head, "field 'itemAvatar'");
    target.itemAvatar = finder.castView(view, R.id.item_my_center_head, "field 'itemAvatar'");
    view = finder.findRequiredView(source, R.id.item_my_center_username, "field 'itemUserName'");
    target.itemUserName = finder.castView(view, R.id.item_my_center_username, "field 'itemUserName'");
    view = finder.findRequiredView(source, R.id.item_my_center_user_tag, "field 'itemTag'");
    target.itemTag = finder.castView(view, R.id.item_my_center_user_tag, "field 'itemTag'");
    view = finder.findRequiredView(source, R.id.item_my_center_gender, "field 'itemGender'");
    target.itemGender = finder.castView(view, R.id.item_my_center_gender, "field 'itemGender'");
    view = finder.findRequiredView(source, R.id.item_my_center_user_rank, "field 'itemRank'");
    target.itemRank = finder.castView(view, R.id.item_my_center_user_rank, "field 'itemRank'");
    view = finder.findRequiredView(source, R.id.item_my_center_signature, "field 'itemSignature'");
    target.itemSignature = finder.castView(view, R.id.item_my_center_signature, "field 'itemSignature'");
    view = finder.findRequiredView(source, R.id.item_my_center_fans, "field 'itemFans'");
    target.itemFans = finder.castView(view, R.id.item_my_center_fans, "field 'itemFans'");
    view = finder.findRequiredView(source, R.id.item_my_center_follow, "field 'itemFollow'");
    target.itemFollow = finder.castView(view, R.id.item_my_center_follow, "field 'itemFollow'");
    view = finder.findRequiredView(source, R.id.item_my_center_collect, "field 'itemCollect'");
    target.itemCollect = finder.castView(view, R.id.item_my_center_collect, "field 'itemCollect'");
    view = finder.findRequiredView(source, R.id.item_my_center_players, "field 'itemPlayers'");
    target.itemPlayers = finder.castView(view, R.id.item_my_center_players, "field 'itemPlayers'");
    view = finder.findRequiredView(source, R.id.item_my_center_remind, "field 'itemRemind'");
    target.itemRemind = finder.castView(view, R.id.item_my_center_remind, "field 'itemRemind'");
    view = finder.findRequiredView(source, R.id.item_my_center_remind_text, "field 'itemRemindText'");
    target.itemRemindText = finder.castView(view, R.id.item_my_center_remind_text, "field 'itemRemindText'");
    view = finder.findRequiredView(source, R.id.item_message_count, "field 'itemMessageCount'");
    target.itemMessageCount = finder.castView(view, R.id.item_message_count, "field 'itemMessageCount'");
    view = finder.findRequiredView(source, R.id.item_my_center_mall, "field 'itemMall'");
    target.itemMall = finder.castView(view, R.id.item_my_center_mall, "field 'itemMall'");
    view = finder.findRequiredView(source, R.id.item_my_center_props, "field 'itemProp'");
    target.itemProp = finder.castView(view, R.id.item_my_center_props, "field 'itemProp'");
  }

  /**
   * Nulls the same sixteen fields that bind set, in the same order, so the holder no longer keeps
   * references to the header's views.
   */
  @Override
  public void unbind(T target) {
    target.itemSign = null;
    target.itemAvatar = null;
    target.itemUserName = null;
    target.itemTag = null;
    target.itemGender = null;
    target.itemRank = null;
    target.itemSignature = null;
    target.itemFans = null;
    target.itemFollow = null;
    target.itemCollect = null;
    target.itemPlayers = null;
    target.itemRemind = null;
    target.itemRemindText = null;
    target.itemMessageCount = null;
    target.itemMall = null;
    target.itemProp = null;
  }
}
