/*
 * Copies the views of a circle list row into the fields of a CircleAdapter.ViewHolder, and later
 * releases them. bind looks up each view by its resource id in source, casts it to the field's
 * type and stores it on target. unbind sets those same fields back to null. The ids and the fields
 * are kept in step, so a field added to the holder needs a lookup pair in bind and a null
 * assignment in unbind.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

/**
 * The type parameter lets this binder serve CircleAdapter.ViewHolder or any subclass, because it
 * only touches fields declared on that holder.
 */
public class CircleAdapter$ViewHolder$$ViewBinder<T extends CircleAdapter.ViewHolder>
implements ButterKnife.ViewBinder<T>
{

	/**
	 * Each view is required. findRequiredView fails with the quoted field description when the id
	 * is missing from source. castView fails the same way when the found view does not match the
	 * field's declared type. A layout that lacks any of these ids therefore cannot be bound.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// The one local is reused for every lookup; each pair of lines below finishes one field
		// before the next lookup begins.
		View view;
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_user_icon, "field 'userIcon'");
		target.userIcon = finder.castView(view, R.id.fragment_circle_item_user_icon, "field 'userIcon'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_username, "field 'userName'");
		target.userName = finder.castView(view, R.id.fragment_circle_item_username, "field 'userName'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_tag, "field 'itemTag'");
		target.itemTag = finder.castView(view, R.id.fragment_circle_item_tag, "field 'itemTag'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_time, "field 'itemTime'");
		target.itemTime = finder.castView(view, R.id.fragment_circle_item_time, "field 'itemTime'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_best, "field 'best'");
		target.best = finder.castView(view, R.id.fragment_circle_item_invitation_best, "field 'best'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_title, "field 'title'");
		target.title = finder.castView(view, R.id.fragment_circle_item_invitation_title, "field 'title'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_content, "field 'content'");
		target.content = finder.castView(view, R.id.fragment_circle_item_invitation_content, "field 'content'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_images1, "field 'itemImage1'");
		target.itemImage1 = finder.castView(view, R.id.fragment_circle_item_invitation_images1, "field 'itemImage1'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_images2, "field 'itemImage2'");
		target.itemImage2 = finder.castView(view, R.id.fragment_circle_item_invitation_images2, "field 'itemImage2'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_images3, "field 'itemImage3'");
		target.itemImage3 = finder.castView(view, R.id.fragment_circle_item_invitation_images3, "field 'itemImage3'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_more, "field 'itemMore'");
		target.itemMore = finder.castView(view, R.id.fragment_circle_item_invitation_more, "field 'itemMore'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_image, "field 'itemImage'");
		target.itemImage = finder.castView(view, R.id.fragment_circle_item_invitation_image, "field 'itemImage'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_videoview, "field 'fragmentCircleItemInvitationVideoview'");
		target.fragmentCircleItemInvitationVideoview = finder.castView(view, R.id.fragment_circle_item_invitation_videoview, "field 'fragmentCircleItemInvitationVideoview'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_thumbimage, "field 'thumbImage'");
		target.thumbImage = finder.castView(view, R.id.fragment_circle_item_invitation_thumbimage, "field 'thumbImage'");
		// The progress bar and the play icon are looked up like the other views, so they must
		// exist in the row layout even though the row only shows them as part of the video area.
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_progress, "field 'fragmentCircleItemInvitationProgress'");
		target.fragmentCircleItemInvitationProgress = finder.castView(view, R.id.fragment_circle_item_invitation_progress, "field 'fragmentCircleItemInvitationProgress'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_play, "field 'fragmentCircleItemInvitationPlay'");
		target.fragmentCircleItemInvitationPlay = finder.castView(view, R.id.fragment_circle_item_invitation_play, "field 'fragmentCircleItemInvitationPlay'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_invitation_videolayout, "field 'videoLayout'");
		target.videoLayout = finder.castView(view, R.id.fragment_circle_item_invitation_videolayout, "field 'videoLayout'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_like, "field 'itemLike'");
		target.itemLike = finder.castView(view, R.id.fragment_circle_item_like, "field 'itemLike'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_reply, "field 'circleItemReply'");
		target.circleItemReply = finder.castView(view, R.id.fragment_circle_item_reply, "field 'circleItemReply'");
		// This id uses the circle_item_ prefix rather than fragment_circle_item_, and the layout
		// must declare it under exactly this name.
		view = (View)finder.findRequiredView(source, R.id.circle_item_invitation_item_replay, "field 'itemReplay'");
		target.itemReplay = finder.castView(view, R.id.circle_item_invitation_item_replay, "field 'itemReplay'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_lLay, "field 'itemLLay'");
		target.itemLLay = finder.castView(view, R.id.fragment_circle_item_lLay, "field 'itemLLay'");
		view = (View)finder.findRequiredView(source, R.id.fragment_circle_item_lock, "field 'itemLock'");
		target.itemLock = finder.castView(view, R.id.fragment_circle_item_lock, "field 'itemLock'");
	}

	/**
	 * Clears exactly the fields that bind set, so the holder stops referring to the row's views.
	 * Any use of these fields after this and before another bind meets null.
	 */
	@Override
	public void unbind(T target) {
		target.userIcon = null;
		target.userName = null;
		target.itemTag = null;
		target.itemTime = null;
		target.best = null;
		target.title = null;
		target.content = null;
		target.itemImage1 = null;
		target.itemImage2 = null;
		target.itemImage3 = null;
		target.itemMore = null;
		target.itemImage = null;
		target.fragmentCircleItemInvitationVideoview = null;
		target.thumbImage = null;
		target.fragmentCircleItemInvitationProgress = null;
		target.fragmentCircleItemInvitationPlay = null;
		target.videoLayout = null;
		target.itemLike = null;
		target.circleItemReply = null;
		target.itemReplay = null;
		target.itemLLay = null;
		target.itemLock = null;
	}

}
