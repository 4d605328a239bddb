/*
 * Ties each OtherUserActivity view field to its view in the layout by resource id, then clears
 * those references again. bind looks up every id in source through the ButterKnife Finder, checks
 * the view's type and stores it on the target. The profile icon also gets a click listener that
 * calls iconImage. unbind sets the same eighteen fields back to null, so the activity stops
 * holding views once it is unbound.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;

/**
 * T is bounded by OtherUserActivity so the binder can assign its package-private fields directly;
 * this only works because both classes share a package.
 */
public class OtherUserActivity$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.user.OtherUserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for views, for example the activity itself.
   * findRequiredView fails if an id is absent, and the quoted description tells which field or
   * method needed it. So every id below must exist in the layout the activity inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup; only the typed field assignments keep a reference.
    View view;
    view = finder.findRequiredView(source, R.id.fragment_user_info_lLay, "field 'fragment_user_info_lLay'");
    // castView converts the found View to the field's declared type (LinearLayout here) and fails,
    // naming the field, if the layout uses an incompatible view class.
    target.fragment_user_info_lLay = finder.castView(view, R.id.fragment_user_info_lLay, "field 'fragment_user_info_lLay'");
    // The description names both the field and iconImage because this one view backs the icon
    // field and the click handler.
    view = finder.findRequiredView(source, R.id.fragment_user_icon, "field 'fragment_user_icon' and method 'iconImage'");
    target.fragment_user_icon = finder.castView(view, R.id.fragment_user_icon, "field 'fragment_user_icon'");
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one has been
    // handled. Quick double taps on the icon therefore open the head viewer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iconImage();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_user_sex_girl, "field 'fragment_user_sex_girl'");
    target.fragment_user_sex_girl = finder.castView(view, R.id.fragment_user_sex_girl, "field 'fragment_user_sex_girl'");
    view = finder.findRequiredView(source, R.id.fragment_user_name_text, "field 'fragment_user_name_text'");
    target.fragment_user_name_text = finder.castView(view, R.id.fragment_user_name_text, "field 'fragment_user_name_text'");
    view = finder.findRequiredView(source, R.id.fragment_user_introduce_text, "field 'fragment_user_introduce_text'");
    target.fragment_user_introduce_text = finder.castView(view, R.id.fragment_user_introduce_text, "field 'fragment_user_introduce_text'");
    view = finder.findRequiredView(source, R.id.fragment_user_sign_text, "field 'fragment_user_sign_text'");
    target.fragment_user_sign_text = finder.castView(view, R.id.fragment_user_sign_text, "field 'fragment_user_sign_text'");
    view = finder.findRequiredView(source, R.id.fragment_user_rank_text, "field 'fragment_user_rank_text'");
    target.fragment_user_rank_text = finder.castView(view, R.id.fragment_user_rank_text, "field 'fragment_user_rank_text'");
    view = finder.findRequiredView(source, R.id.fragment_user_rank_name, "field 'fragment_user_rank_name'");
    target.fragment_user_rank_name = finder.castView(view, R.id.fragment_user_rank_name, "field 'fragment_user_rank_name'");
    view = finder.findRequiredView(source, R.id.fragment_user_rank_pro, "field 'fragment_user_rank_pro'");
    target.fragment_user_rank_pro = finder.castView(view, R.id.fragment_user_rank_pro, "field 'fragment_user_rank_pro'");
    view = finder.findRequiredView(source, R.id.fragment_user_attention_text, "field 'fragment_user_attention_text'");
    target.fragment_user_attention_text = finder.castView(view, R.id.fragment_user_attention_text, "field 'fragment_user_attention_text'");
    view = finder.findRequiredView(source, R.id.fragment_user_fans_text, "field 'fragment_user_fans_text'");
    target.fragment_user_fans_text = finder.castView(view, R.id.fragment_user_fans_text, "field 'fragment_user_fans_text'");
    view = finder.findRequiredView(source, R.id.fragment_user_news_lLay, "field 'fragment_user_news_lLay'");
    target.fragment_user_news_lLay = finder.castView(view, R.id.fragment_user_news_lLay, "field 'fragment_user_news_lLay'");
    view = finder.findRequiredView(source, R.id.fragment_user_other_attention_lLay, "field 'fragment_user_other_attention_lLay'");
    target.fragment_user_other_attention_lLay = finder.castView(view, R.id.fragment_user_other_attention_lLay, "field 'fragment_user_other_attention_lLay'");
    view = finder.findRequiredView(source, R.id.fragment_user_other_fans_lLay, "field 'fragment_user_other_fans_lLay'");
    target.fragment_user_other_fans_lLay = finder.castView(view, R.id.fragment_user_other_fans_lLay, "field 'fragment_user_other_fans_lLay'");
    view = finder.findRequiredView(source, R.id.fragment_user_title_state_image, "field 'fragment_user_title_state_image'");
    target.fragment_user_title_state_image = finder.castView(view, R.id.fragment_user_title_state_image, "field 'fragment_user_title_state_image'");
    view = finder.findRequiredView(source, R.id.fragment_user_title_attention_lLay, "field 'fragment_user_title_attention_lLay'");
    target.fragment_user_title_attention_lLay = finder.castView(view, R.id.fragment_user_title_attention_lLay, "field 'fragment_user_title_attention_lLay'");
    view = finder.findRequiredView(source, R.id.fragment_user_rank_pro_text, "field 'fragment_user_rank_pro_text'");
    target.fragment_user_rank_pro_text = finder.castView(view, R.id.fragment_user_rank_pro_text, "field 'fragment_user_rank_pro_text'");
    // common_left_lLay is bound here like the other views; the activity attaches its own click
    // handling to it later.
    view = finder.findRequiredView(source, R.id.common_left_lLay, "field 'common_left_lLay'");
    target.common_left_lLay = finder.castView(view, R.id.common_left_lLay, "field 'common_left_lLay'");
  }

  /**
   * unbind only nulls the fields. The click listener set on the icon view stays on that view.
   */
  @Override public void unbind(T target) {
    target.fragment_user_info_lLay = null;
    target.fragment_user_icon = null;
    target.fragment_user_sex_girl = null;
    target.fragment_user_name_text = null;
    target.fragment_user_introduce_text = null;
    target.fragment_user_sign_text = null;
    target.fragment_user_rank_text = null;
    target.fragment_user_rank_name = null;
    target.fragment_user_rank_pro = null;
    target.fragment_user_attention_text = null;
    target.fragment_user_fans_text = null;
    target.fragment_user_news_lLay = null;
    target.fragment_user_other_attention_lLay = null;
    target.fragment_user_other_fans_lLay = null;
    target.fragment_user_title_state_image = null;
    target.fragment_user_title_attention_lLay = null;
    target.fragment_user_rank_pro_text = null;
    target.common_left_lLay = null;
  }
}
