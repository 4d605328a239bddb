/*
 * Connects each view field of the invitation detail row holder to its view in the row layout, and
 * later releases them. bind looks up each view id in the source through the finder, which fails
 * with the quoted field description when the id is absent. It then casts the result to the field's
 * declared type. unbind clears the same 21 fields. The holder's constructor calls
 * ButterKnife.bind, which reaches this binder, so every field is set before the adapter first
 * fills the row.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

/**
 * Generic in T, so the same binder serves the holder class or any subclass of it.
 */
public class InvitationDetailAdapter$ViewHolder$$ViewBinder<T extends com.cymevio.shenhua.ui.adapter.circle.InvitationDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local view is reused for every lookup; each lookup is followed at once by its cast,
    // so each field gets its own view.
    View view;
    // The description string names the holder field, so a missing id in the layout is reported
    // against that field rather than a bare id.
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_user_icon, "field 'userIcon'");
    // castView takes its target type from the field, here the circular image view; a view of
    // another class in the layout fails at this cast.
    target.userIcon = finder.castView(view, R.id.activity_invitation_detail_user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_username, "field 'userName'");
    target.userName = finder.castView(view, R.id.activity_invitation_detail_username, "field 'userName'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_user_tag, "field 'userTag'");
    target.userTag = finder.castView(view, R.id.activity_invitation_detail_user_tag, "field 'userTag'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_user_rank, "field 'userRank'");
    target.userRank = finder.castView(view, R.id.activity_invitation_detail_user_rank, "field 'userRank'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_user_type, "field 'userType'");
    target.userType = finder.castView(view, R.id.activity_invitation_detail_user_type, "field 'userType'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_time, "field 'replyTime'");
    target.replyTime = finder.castView(view, R.id.activity_invitation_detail_time, "field 'replyTime'");
    view = finder.findRequiredView(source, R.id.activity_invitation_floor, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.activity_invitation_floor, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_reply_content, "field 'replyContent'");
    target.replyContent = finder.castView(view, R.id.activity_invitation_detail_reply_content, "field 'replyContent'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_item_reply_lay, "field 'itemReplyLay'");
    target.itemReplyLay = finder.castView(view, R.id.activity_invitation_detail_item_reply_lay, "field 'itemReplyLay'");
    // The nine header image fields are bound one by one; the adapter later gathers them into an
    // array in this order, so image slot n maps to headerImage n.
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_header_image1, "field 'headerImage1'");
    target.headerImage1 = finder.castView(view, R.id.activity_invitation_detail_header_image1, "field 'headerImage1'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_header_image2, "field 'headerImage2'");
    target.headerImage2 = finder.castView(view, R.id.activity_invitation_detail_header_image2, "field 'headerImage2'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_header_image3, "field 'headerImage3'");
    target.headerImage3 = finder.castView(view, R.id.activity_invitation_detail_header_image3, "field 'headerImage3'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_header_image4, "field 'headerImage4'");
    target.headerImage4 = finder.castView(view, R.id.activity_invitation_detail_header_image4, "field 'headerImage4'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_header_image5, "field 'headerImage5'");
    target.headerImage5 = finder.castView(view, R.id.activity_invitation_detail_header_image5, "field 'headerImage5'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_header_image6, "field 'headerImage6'");
    target.headerImage6 = finder.castView(view, R.id.activity_invitation_detail_header_image6, "field 'headerImage6'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_header_image7, "field 'headerImage7'");
    target.headerImage7 = finder.castView(view, R.id.activity_invitation_detail_header_image7, "field 'headerImage7'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_header_image8, "field 'headerImage8'");
    target.headerImage8 = finder.castView(view, R.id.activity_invitation_detail_header_image8, "field 'headerImage8'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_header_image9, "field 'headerImage9'");
    target.headerImage9 = finder.castView(view, R.id.activity_invitation_detail_header_image9, "field 'headerImage9'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_image_lay, "field 'imageLay'");
    target.imageLay = finder.castView(view, R.id.activity_invitation_detail_image_lay, "field 'imageLay'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_reply_lLay, "field 'replyLLay'");
    target.replyLLay = finder.castView(view, R.id.activity_invitation_detail_reply_lLay, "field 'replyLLay'");
    // This field is typed as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_reply_view, "field 'activityInvitationDetailReplyView'");
    target.activityInvitationDetailReplyView = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to its views; after unbind, any code that
    // touches these fields sees null.
    target.userIcon = null;
    target.userName = null;
    target.userTag = null;
    target.userRank = null;
    target.userType = null;
    target.replyTime = null;
    target.floorNum = null;
    target.replyContent = null;
    target.itemReplyLay = null;
    target.headerImage1 = null;
    target.headerImage2 = null;
    target.headerImage3 = null;
    target.headerImage4 = null;
    target.headerImage5 = null;
    target.headerImage6 = null;
    target.headerImage7 = null;
    target.headerImage8 = null;
    target.headerImage9 = null;
    target.imageLay = null;
    target.replyLLay = null;
    target.activityInvitationDetailReplyView = null;
  }
}
