/*
 * Connects OtherFansAdapter.OtherFansViewHolder to its row layout: bind looks up six views by id
 * in the inflated row and stores them in the holder's fields, and unbind drops those references
 * again.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class OtherFansAdapter$OtherFansViewHolder$$ViewBinder<T extends OtherFansAdapter.OtherFansViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when the layout lacks an id, and castView
   * converts each found view to the field's declared type, ImageView or TextView, before
   * assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_attention_item_icon, "field 'activity_attention_item_icon'");
    target.activity_attention_item_icon = finder.castView(view, R.id.activity_attention_item_icon, "field 'activity_attention_item_icon'");
    view = finder.findRequiredView(source, R.id.activity_attention_item_tag, "field 'activity_attention_item_tag'");
    target.activity_attention_item_tag = finder.castView(view, R.id.activity_attention_item_tag, "field 'activity_attention_item_tag'");
    view = finder.findRequiredView(source, R.id.activity_attention_item_fans_status, "field 'activity_attention_item_fans_status'");
    target.activity_attention_item_fans_status = finder.castView(view, R.id.activity_attention_item_fans_status, "field 'activity_attention_item_fans_status'");
    view = finder.findRequiredView(source, R.id.activity_attention_item_username, "field 'activity_attention_item_username'");
    target.activity_attention_item_username = finder.castView(view, R.id.activity_attention_item_username, "field 'activity_attention_item_username'");
    view = finder.findRequiredView(source, R.id.activity_attention_item_rank, "field 'activity_attention_item_rank'");
    target.activity_attention_item_rank = finder.castView(view, R.id.activity_attention_item_rank, "field 'activity_attention_item_rank'");
    view = finder.findRequiredView(source, R.id.activity_attention_item_fans, "field 'activity_attention_item_fans'");
    target.activity_attention_item_fans = finder.castView(view, R.id.activity_attention_item_fans, "field 'activity_attention_item_fans'");
  }

  /**
   * Sets every field filled by bind back to null so the holder stops referencing the row's views;
   * they must not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.activity_attention_item_icon = null;
    target.activity_attention_item_tag = null;
    target.activity_attention_item_fans_status = null;
    target.activity_attention_item_username = null;
    target.activity_attention_item_rank = null;
    target.activity_attention_item_fans = null;
  }
}
