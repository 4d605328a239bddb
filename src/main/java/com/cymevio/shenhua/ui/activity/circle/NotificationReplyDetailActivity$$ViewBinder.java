/*
 * ButterKnife binder for the reply detail screen. It copies views from the layout into the
 * activity's @Bind fields and clears them again on unbind. bind lets the base binder fill the base
 * activity's fields first, then looks up each id in source. A required id that is missing, or a
 * view of the wrong type, makes ButterKnife throw, and the quoted field description appears in
 * that error. The comment list is the one optional view: when the layout lacks it, the field stays
 * null, which is why the activity checks it before every use. unbind nulls the same fields so the
 * activity no longer holds views once unbound.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;
import com.cymevio.shenhua.ui.util.emoji.EmojiEditText;
import com.cymevio.shenhua.ui.util.emoji.EmojiLayout;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class NotificationReplyDetailActivity$$ViewBinder<T extends NotificationReplyDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Base-class fields are bound first, so anything BaseActivity binds is already set before this
    // screen's own views.
    super.bind(finder, target, source);

    // Reused holder for each looked-up view before it is cast and stored.
    View view;
    // findRequiredView throws if the id is absent from source, so a layout without this view fails
    // here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.activity_issue_view, "field 'activity_issue_view'");
    // The field is declared as a plain View, so no castView check is needed; the same holds for
    // activity_issue_El_view.
    target.activity_issue_view = view;
    view = finder.findRequiredView(source, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
    // castView checks that the view matches the field's declared type and reports the field
    // description if it does not.
    target.activity_issue_bottom_lLay = finder.castView(view, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
    view = finder.findRequiredView(source, R.id.activity_issue_face, "field 'activity_issue_face'");
    target.activity_issue_face = finder.castView(view, R.id.activity_issue_face, "field 'activity_issue_face'");
    view = finder.findRequiredView(source, R.id.activity_issue_appoint, "field 'activity_issue_appoint'");
    target.activity_issue_appoint = finder.castView(view, R.id.activity_issue_appoint, "field 'activity_issue_appoint'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'mEtContent'");
    // The layout id etContent is stored in the field mEtContent; the description names the field,
    // not the id.
    target.mEtContent = finder.castView(view, R.id.etContent, "field 'mEtContent'");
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
    view = finder.findRequiredView(source, R.id.activity_invitation_detail_select_lLay, "field 'activity_invitation_detail_select_lLay'");
    target.activity_invitation_detail_select_lLay = finder.castView(view, R.id.activity_invitation_detail_select_lLay, "field 'activity_invitation_detail_select_lLay'");
    view = finder.findRequiredView(source, R.id.activity_issue_done, "field 'activity_issue_done'");
    target.activity_issue_done = finder.castView(view, R.id.activity_issue_done, "field 'activity_issue_done'");
    view = finder.findRequiredView(source, R.id.activity_issue_El_view, "field 'activity_issue_El_view'");
    target.activity_issue_El_view = view;
    view = finder.findRequiredView(source, R.id.emojiLayout, "field 'mEmojiLayout'");
    target.mEmojiLayout = finder.castView(view, R.id.emojiLayout, "field 'mEmojiLayout'");
    // The optional lookup returns null when the layout has no such view, which matches the
    // @Nullable annotation on the activity field.
    view = finder.findOptionalView(source, R.id.fragment_invitation_xListView, null);
    // Casting a null view leaves the field null, so the activity must null-check
    // fragment_invitation_xListView.
    target.fragment_invitation_xListView = finder.castView(view, R.id.fragment_invitation_xListView, "field 'fragment_invitation_xListView'");
  }

  @Override
  public void unbind(T target) {
    // The base binder clears its own fields first; this one then clears every field that bind set.
    super.unbind(target);

    // Nulling each bound field releases the view references held by the activity after unbinding.
    target.activity_issue_view = null;
    target.activity_issue_bottom_lLay = null;
    target.activity_issue_face = null;
    target.activity_issue_appoint = null;
    target.mEtContent = null;
    target.activity_invitation_detail_add_lLay = null;
    target.activity_invitation_detail_add_image = null;
    target.activity_invitation_detail_image_number = null;
    target.activity_invitation_detail_horizontal = null;
    target.activity_invitation_detail_select_images = null;
    target.activity_invitation_detail_select_lLay = null;
    target.activity_issue_done = null;
    target.activity_issue_El_view = null;
    target.mEmojiLayout = null;
    target.fragment_invitation_xListView = null;
  }
}
