/*
 * Attaches the seven views of an AppointAdapter row to the holder's fields, and detaches them
 * again. bind and unbind cover the same fields, so a field added to one must be added to the
 * other.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class AppointAdapter$ViewHolder$$ViewBinder<T extends com.cymevio.shenhua.ui.adapter.circle.AppointAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and cast to the field's type; a missing view stops
   * binding with an error that names the field from the description string, so the row layout must
   * hold every id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_user_tag, "field 'ivUserTag'");
    target.ivUserTag = finder.castView(view, R.id.iv_user_tag, "field 'ivUserTag'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_reply, "field 'llReply'");
    target.llReply = finder.castView(view, R.id.ll_reply, "field 'llReply'");
    view = finder.findRequiredView(source, R.id.etv_emoji, "field 'etvEmoji'");
    target.etvEmoji = finder.castView(view, R.id.etv_emoji, "field 'etvEmoji'");
    view = finder.findRequiredView(source, R.id.ll_all_item, "field 'llAllItem'");
    target.llAllItem = finder.castView(view, R.id.ll_all_item, "field 'llAllItem'");
  }

  /**
   * Clearing the fields drops the holder's references to the views; bind must run again before
   * they are used.
   */
  @Override public void unbind(T target) {
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.ivUserTag = null;
    target.tvTime = null;
    target.llReply = null;
    target.etvEmoji = null;
    target.llAllItem = null;
  }
}
