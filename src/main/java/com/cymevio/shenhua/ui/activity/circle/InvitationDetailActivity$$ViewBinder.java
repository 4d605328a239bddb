/*
 * Copies references to the invitation detail screen's views into fields of the activity, after the
 * base activity's own binding has run, and clears them again on unbind. bind asks the finder for
 * each view by resource id from the given source, in a fixed order, and casts it to the field's
 * declared type; two fields keep the plain View type. unbind first lets the base class clear its
 * own fields, then sets every field filled here back to null. bind must run before the activity
 * reads any of these fields, and after unbind they stay null until bind runs again.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

/**
 * The type bound T lets the same binder serve InvitationDetailActivity and any subclass, while the
 * superclass binder handles the fields declared in BaseActivity.
 */
public class InvitationDetailActivity$$ViewBinder<T extends InvitationDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so inherited view fields are set before this class's own; without
    // this call they stay null.
    super.bind(finder, target, source);

    // One scratch variable is reused for every lookup, and each value is stored in its field
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is not found in the source, and the quoted field
    // description is what the ButterKnife error message names; castView likewise fails if the view
    // is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.xrv_recycler_view, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.xrv_recycler_view, "field 'xRecyclerView'");
    // This field is a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.activity_issue_view, "field 'activity_issue_view'");
    target.activity_issue_view = view;
    view = finder.findRequiredView(source, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
    target.activity_issue_bottom_lLay = finder.castView(view, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
    view = finder.findRequiredView(source, R.id.activity_issue_face, "field 'activity_issue_face'");
    target.activity_issue_face = finder.castView(view, R.id.activity_issue_face, "field 'activity_issue_face'");
    view = finder.findRequiredView(source, R.id.activity_issue_appoint, "field 'activity_issue_appoint'");
    target.activity_issue_appoint = finder.castView(view, R.id.activity_issue_appoint, "field 'activity_issue_appoint'");
    view = finder.findRequiredView(source, R.id.activity_issue_image, "field 'activity_issue_image'");
    target.activity_issue_image = finder.castView(view, R.id.activity_issue_image, "field 'activity_issue_image'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.activity_issue_share_lLay, "field 'activity_issue_share_lLay'");
    target.activity_issue_share_lLay = finder.castView(view, R.id.activity_issue_share_lLay, "field 'activity_issue_share_lLay'");
    view = finder.findRequiredView(source, R.id.activity_issue_share_bn, "field 'activity_issue_share_bn'");
    target.activity_issue_share_bn = finder.castView(view, R.id.activity_issue_share_bn, "field 'activity_issue_share_bn'");
    view = finder.findRequiredView(source, R.id.activity_issue_collect_bn, "field 'activity_issue_collect_bn'");
    target.activity_issue_collect_bn = finder.castView(view, R.id.activity_issue_collect_bn, "field 'activity_issue_collect_bn'");
    view = finder.findRequiredView(source, R.id.activity_issue_like_bn, "field 'activity_issue_like_bn'");
    target.activity_issue_like_bn = finder.castView(view, R.id.activity_issue_like_bn, "field 'activity_issue_like_bn'");
    view = finder.findRequiredView(source, R.id.activity_issue_like_number, "field 'activity_issue_like_number'");
    target.activity_issue_like_number = finder.castView(view, R.id.activity_issue_like_number, "field 'activity_issue_like_number'");
    view = finder.findRequiredView(source, R.id.activity_issue_replay_bn, "field 'activity_issue_replay_bn'");
    target.activity_issue_replay_bn = finder.castView(view, R.id.activity_issue_replay_bn, "field 'activity_issue_replay_bn'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_add_lLay, "field 'activity_invitation_detail_add_lLay'");
    target.activity_invitation_detail_add_lLay = finder.castView(view, R.id.activity_invitation_detail_add_lLay, "field 'activity_invitation_detail_add_lLay'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_add_image, "field 'activity_invitation_detail_add_image'");
    target.activity_invitation_detail_add_image = finder.castView(view, R.id.activity_invitation_detail_add_image, "field 'activity_invitation_detail_add_image'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_image_number, "field 'activity_invitation_detail_image_number'");
    target.activity_invitation_detail_image_number = finder.castView(view, R.id.activity_invitation_detail_image_number, "field 'activity_invitation_detail_image_number'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_horizontal, "field 'activity_invitation_detail_horizontal'");
    target.activity_invitation_detail_horizontal = finder.castView(view, R.id.activity_invitation_detail_horizontal, "field 'activity_invitation_detail_horizontal'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_select_images, "field 'activity_invitation_detail_select_images'");
    target.activity_invitation_detail_select_images = finder.castView(view, R.id.activity_invitation_detail_select_images, "field 'activity_invitation_detail_select_images'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_ima_poi_lLay, "field 'activity_invitation_detail_ima_poi_lLay'");
    target.activity_invitation_detail_ima_poi_lLay = finder.castView(view, R.id.activity_invitation_detail_ima_poi_lLay, "field 'activity_invitation_detail_ima_poi_lLay'");
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_select_lLay, "field 'activity_invitation_detail_select_lLay'");
    target.activity_invitation_detail_select_lLay = finder.castView(view, R.id.activity_invitation_detail_select_lLay, "field 'activity_invitation_detail_select_lLay'");
    view = finder.findRequiredView(source, R.id.activity_issue_done, "field 'activity_issue_done'");
    target.activity_issue_done = finder.castView(view, R.id.activity_issue_done, "field 'activity_issue_done'");
    // Like activity_issue_view, this view is stored uncast as a plain View.
    view = finder.findRequiredView(source, R.id.activity_issue_El_view, "field 'activity_issue_El_view'");
    target.activity_issue_El_view = view;
    // Here the resource id emojiLayout and the field mEmojiLayout differ, and the description
    // names the field, so an error message points to the Java field rather than the id.
    view = finder.findRequiredView(source, R.id.emojiLayout, "field 'mEmojiLayout'");
    target.mEmojiLayout = finder.castView(view, R.id.emojiLayout, "field 'mEmojiLayout'");
  }

  /**
   * unbind takes only the target because clearing fields needs no finder or source.
   */
  @Override
  public void unbind(T target) {
    // As in bind, the base class goes first and clears its own fields; this class then clears only
    // the ones it set.
    super.unbind(target);
    // Each field set in bind is reset to null, so the activity keeps no view references after
    // unbinding, and calling a method on any of them before the next bind throws a
    // NullPointerException.
    target.xRecyclerView = null;
    target.activity_issue_view = null;
    target.activity_issue_bottom_lLay = null;
    target.activity_issue_face = null;
    target.activity_issue_appoint = null;
    target.activity_issue_image = null;
    target.etContent = null;
    target.activity_issue_share_lLay = null;
    target.activity_issue_share_bn = null;
    target.activity_issue_collect_bn = null;
    target.activity_issue_like_bn = null;
    target.activity_issue_like_number = null;
    target.activity_issue_replay_bn = null;
    target.activity_invitation_detail_add_lLay = null;
    target.activity_invitation_detail_add_image = null;
    target.activity_invitation_detail_image_number = null;
    target.activity_invitation_detail_horizontal = null;
    target.activity_invitation_detail_select_images = null;
    target.activity_invitation_detail_ima_poi_lLay = null;
    target.activity_invitation_detail_select_lLay = null;
    target.activity_issue_done = null;
    target.activity_issue_El_view = null;
    target.mEmojiLayout = null;
  }
}
