/*
 * Fills the fifteen view fields of a topic row holder from its inflated layout, and can clear them
 * again. The holder's constructor calls ButterKnife.bind, which runs this bind before it reads
 * itemTag and itemContent to save their layout defaults. Most fields go through findRequiredView
 * and then castView to their declared widget type. The video area uses ids with the
 * fragment_circle_item_invitation prefix, which have to be present in item_user_center_topic as
 * well.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class UserCenterRecyclerAdapter$TopicsViewHolder$$ViewBinder<T extends UserCenterRecyclerAdapter.TopicsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id is required. If the topic layout lacks one, or the view cannot be cast to the
    // field's type, the finder throws with the quoted field description, and no holder is created.
    View view;
    view = finder.findRequiredView(source, R.id.item_user_center_topic_avatar, "field 'itemAvatar'");
    target.itemAvatar = finder.castView(view, R.id.item_user_center_topic_avatar, "field 'itemAvatar'");
    view = finder.findRequiredView(source, R.id.item_user_center_topic_username, "field 'itemUserName'");
    target.itemUserName = finder.castView(view, R.id.item_user_center_topic_username, "field 'itemUserName'");
    view = finder.findRequiredView(source, R.id.item_user_center_topic_rank, "field 'itemRank'");
    target.itemRank = finder.castView(view, R.id.item_user_center_topic_rank, "field 'itemRank'");
    view = finder.findRequiredView(source, R.id.item_user_center_topic_time, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.item_user_center_topic_time, "field 'itemTime'");
    view = finder.findRequiredView(source, R.id.item_user_center_topic_tag, "field 'itemTag'");
    target.itemTag = finder.castView(view, R.id.item_user_center_topic_tag, "field 'itemTag'");
    view = finder.findRequiredView(source, R.id.item_user_center_topic_best, "field 'itemBestTopic'");
    target.itemBestTopic = finder.castView(view, R.id.item_user_center_topic_best, "field 'itemBestTopic'");
    view = finder.findRequiredView(source, R.id.item_user_center_topic_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_user_center_topic_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.item_user_center_topic_content, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.item_user_center_topic_content, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.item_user_center_topic_image, "field 'itemImageLayout'");
    target.itemImageLayout = finder.castView(view, R.id.item_user_center_topic_image, "field 'itemImageLayout'");
    view = finder.findRequiredView(source, R.id.item_user_center_topic_paise, "field 'itemPraise'");
    target.itemPraise = finder.castView(view, R.id.item_user_center_topic_paise, "field 'itemPraise'");
    view = finder.findRequiredView(source, R.id.item_user_center_topic_comment, "field 'itemComment'");
    target.itemComment = finder.castView(view, R.id.item_user_center_topic_comment, "field 'itemComment'");
    view = finder.findRequiredView(source, R.id.item_user_center_topic_delete, "field 'itemDelete'");
    target.itemDelete = finder.castView(view, R.id.item_user_center_topic_delete, "field 'itemDelete'");
    // itemVideoLayout is cast to the percent-based relative layout that the holder declares.
    // itemVideoThumb is the image inside the video area that receives a single video's thumbnail.
    view = finder.findRequiredView(source, R.id.fragment_circle_item_invitation_videolayout, "field 'itemVideoLayout'");
    target.itemVideoLayout = finder.castView(view, R.id.fragment_circle_item_invitation_videolayout, "field 'itemVideoLayout'");
    view = finder.findRequiredView(source, R.id.fragment_circle_item_invitation_thumbimage, "field 'itemVideoThumb'");
    target.itemVideoThumb = finder.castView(view, R.id.fragment_circle_item_invitation_thumbimage, "field 'itemVideoThumb'");
    // itemBlank is declared as a plain View, so the found view is stored without a castView step.
    view = finder.findRequiredView(source, R.id.bottom_blank, "field 'itemBlank'");
    target.itemBlank = view;
  }

  /**
   * Nulls all fifteen fields set by bind, including the plain itemBlank view.
   */
  @Override
  public void unbind(T target) {
    target.itemAvatar = null;
    target.itemUserName = null;
    target.itemRank = null;
    target.itemTime = null;
    target.itemTag = null;
    target.itemBestTopic = null;
    target.itemTitle = null;
    target.itemContent = null;
    target.itemImageLayout = null;
    target.itemPraise = null;
    target.itemComment = null;
    target.itemDelete = null;
    target.itemVideoLayout = null;
    target.itemVideoThumb = null;
    target.itemBlank = null;
  }
}
