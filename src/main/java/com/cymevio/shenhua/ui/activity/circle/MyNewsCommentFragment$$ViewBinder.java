/*
 * Binds the seven view fields of MyNewsCommentFragment by resource id and clears them again, so
 * the fragment can use its list, reply bar and state view without doing lookups of its own. bind
 * resolves each id with findRequiredView, which fails at bind time if the layout lacks that view.
 * castView then converts the view to the field's declared type. unbind sets the same seven fields
 * back to null, so the fragment must not touch them after unbinding.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MyNewsCommentFragment$$ViewBinder<T extends MyNewsCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only names the field in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.all_comment_rv, "field 'allCommentRv'");
    target.allCommentRv = finder.castView(view, R.id.all_comment_rv, "field 'allCommentRv'");
    view = finder.findRequiredView(source, R.id.activity_comment_replay_tv, "field 'activity_comment_replay_tv'");
    target.activity_comment_replay_tv = finder.castView(view, R.id.activity_comment_replay_tv, "field 'activity_comment_replay_tv'");
    view = finder.findRequiredView(source, R.id.replay_intput_layout, "field 'replay_intput_layout'");
    target.replay_intput_layout = finder.castView(view, R.id.replay_intput_layout, "field 'replay_intput_layout'");
    view = finder.findRequiredView(source, R.id.news_comment_bottom_lay, "field 'news_comment_bottom_lay'");
    target.news_comment_bottom_lay = finder.castView(view, R.id.news_comment_bottom_lay, "field 'news_comment_bottom_lay'");
    view = finder.findRequiredView(source, R.id.news_comment_reply_editview, "field 'news_comment_reply_editview'");
    target.news_comment_reply_editview = finder.castView(view, R.id.news_comment_reply_editview, "field 'news_comment_reply_editview'");
    view = finder.findRequiredView(source, R.id.news_comment_reply_sender_btn, "field 'news_comment_reply_sender_btn'");
    target.news_comment_reply_sender_btn = finder.castView(view, R.id.news_comment_reply_sender_btn, "field 'news_comment_reply_sender_btn'");
    view = finder.findRequiredView(source, R.id.multiStateView_all, "field 'multiStateView_all'");
    target.multiStateView_all = finder.castView(view, R.id.multiStateView_all, "field 'multiStateView_all'");
  }

  @Override public void unbind(T target) {
    target.allCommentRv = null;
    target.activity_comment_replay_tv = null;
    target.replay_intput_layout = null;
    target.news_comment_bottom_lay = null;
    target.news_comment_reply_editview = null;
    target.news_comment_reply_sender_btn = null;
    target.multiStateView_all = null;
  }
}
