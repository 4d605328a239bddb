/*
 * Fills the ten view fields of the other-user header holder from its inflated layout, and can
 * clear them again. ButterKnife.bind in the holder's constructor reaches this bind, which pairs
 * findRequiredView with castView for each id, so a missing or mistyped view fails at holder
 * creation. The fan and follow areas are bound twice: once as the LinearLayout the adapter makes
 * tappable, and once as the separate count text that receives the number.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class UserCenterRecyclerAdapter$OtherHeaderViewHolder$$ViewBinder<T extends UserCenterRecyclerAdapter.OtherHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required: if any of the item_other_center ids is missing from the inflated
    // layout, the finder throws, and the "field '…'" text in the message names the holder field.
    View view;
    view = finder.findRequiredView(source, R.id.item_other_center_head, "field 'itemAvatar'");
    target.itemAvatar = finder.castView(view, R.id.item_other_center_head, "field 'itemAvatar'");
    view = finder.findRequiredView(source, R.id.item_other_center_username, "field 'itemUserName'");
    target.itemUserName = finder.castView(view, R.id.item_other_center_username, "field 'itemUserName'");
    view = finder.findRequiredView(source, R.id.item_other_center_user_tag, "field 'itemTag'");
    target.itemTag = finder.castView(view, R.id.item_other_center_user_tag, "field 'itemTag'");
    view = finder.findRequiredView(source, R.id.item_other_center_gender, "field 'itemGender'");
    target.itemGender = finder.castView(view, R.id.item_other_center_gender, "field 'itemGender'");
    view = finder.findRequiredView(source, R.id.item_other_center_user_rank, "field 'itemRank'");
    target.itemRank = finder.castView(view, R.id.item_other_center_user_rank, "field 'itemRank'");
    view = finder.findRequiredView(source, R.id.item_other_center_signature, "field 'itemSignature'");
    target.itemSignature = finder.castView(view, R.id.item_other_center_signature, "field 'itemSignature'");
    // itemFansLayout and itemFollowLayout are the tap targets that open the fan and follow lists.
    // itemFanCount and itemFollowCount only show the numbers.
    view = finder.findRequiredView(source, R.id.item_other_center_fan, "field 'itemFansLayout'");
    target.itemFansLayout = finder.castView(view, R.id.item_other_center_fan, "field 'itemFansLayout'");
    view = finder.findRequiredView(source, R.id.item_other_center_fan_count, "field 'itemFanCount'");
    target.itemFanCount = finder.castView(view, R.id.item_other_center_fan_count, "field 'itemFanCount'");
    view = finder.findRequiredView(source, R.id.item_other_center_follow, "field 'itemFollowLayout'");
    target.itemFollowLayout = finder.castView(view, R.id.item_other_center_follow, "field 'itemFollowLayout'");
    view = finder.findRequiredView(source, R.id.item_other_center_follow_count, "field 'itemFollowCount'");
    target.itemFollowCount = finder.castView(view, R.id.item_other_center_follow_count, "field 'itemFollowCount'");
  }

  /**
   * Clears all ten references that bind assigned, including both the layouts and the count texts.
   */
  @Override
  public void unbind(T target) {
    target.itemAvatar = null;
    target.itemUserName = null;
    target.itemTag = null;
    target.itemGender = null;
    target.itemRank = null;
    target.itemSignature = null;
    target.itemFansLayout = null;
    target.itemFanCount = null;
    target.itemFollowLayout = null;
    target.itemFollowCount = null;
  }
}
