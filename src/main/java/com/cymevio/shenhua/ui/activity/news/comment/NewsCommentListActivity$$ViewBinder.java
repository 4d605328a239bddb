/*
 * Connects the view fields of NewsCommentListActivity to views in its layout. bind first lets the
 * BaseActivity binder fill the inherited fields, then looks up each of eleven ids in the source
 * and casts the view to its field's type. unbind runs the parent's unbind and then clears the same
 * eleven fields. The quoted field names serve only to describe the field in the error raised when
 * a view is missing or has the wrong type.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;
import com.cymevio.shenhua.ui.view.StickyScrollView;

/**
 * T is bounded by NewsCommentListActivity, so this binder also works for subclasses that inherit
 * these fields.
 */
public class NewsCommentListActivity$$ViewBinder<T extends NewsCommentListActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so fields declared in BaseActivity are set before this class's
    // own fields.
    super.bind(finder, target, source);

    // findRequiredView makes bind fail rather than leave a field null. Every id listed here must
    // therefore exist in the view hierarchy passed as source.
    View view1 = finder.findRequiredView(source, R.id.hot_comment_title_tv, "field 'hotCommentTitleTv'");
    // castView performs the cast. If the layout declares a different view type under this id, bind
    // fails and the error names this field.
    target.hotCommentTitleTv = (TextView) finder.castView(view1, R.id.hot_comment_title_tv, "field 'hotCommentTitleTv'");
    View view2 = finder.findRequiredView(source, R.id.hot_comment_rv, "field 'hotCommentRv'");
    target.hotCommentRv = (RecyclerView) finder.castView(view2, R.id.hot_comment_rv, "field 'hotCommentRv'");
    View view3 = finder.findRequiredView(source, R.id.all_comment_title_tv, "field 'allCommentTitleTv'");
    target.allCommentTitleTv = (TextView) finder.castView(view3, R.id.all_comment_title_tv, "field 'allCommentTitleTv'");
    View view4 = finder.findRequiredView(source, R.id.all_comment_rv, "field 'allCommentRv'");
    target.allCommentRv = (RecyclerView) finder.castView(view4, R.id.all_comment_rv, "field 'allCommentRv'");
    View view5 = finder.findRequiredView(source, R.id.stickyScrollView, "field 'stickyScrollView'");
    target.stickyScrollView = (StickyScrollView) finder.castView(view5, R.id.stickyScrollView, "field 'stickyScrollView'");
    View view6 = finder.findRequiredView(source, R.id.activity_comment_replay_tv, "field 'activity_comment_replay_tv'");
    target.activity_comment_replay_tv = (TextView) finder.castView(view6, R.id.activity_comment_replay_tv, "field 'activity_comment_replay_tv'");
    View view7 = finder.findRequiredView(source, R.id.replay_intput_layout, "field 'replay_intput_layout'");
    target.replay_intput_layout = (LinearLayout) finder.castView(view7, R.id.replay_intput_layout, "field 'replay_intput_layout'");
    View view8 = finder.findRequiredView(source, R.id.news_comment_reply_editview, "field 'news_comment_reply_editview'");
    target.news_comment_reply_editview = (EditText) finder.castView(view8, R.id.news_comment_reply_editview, "field 'news_comment_reply_editview'");
    View view9 = finder.findRequiredView(source, R.id.news_comment_reply_sender_btn, "field 'news_comment_reply_sender_btn'");
    target.news_comment_reply_sender_btn = (TextView) finder.castView(view9, R.id.news_comment_reply_sender_btn, "field 'news_comment_reply_sender_btn'");
    View view10 = finder.findRequiredView(source, R.id.multiStateView_hot, "field 'multiStateView_hot'");
    target.multiStateView_hot = (MultiStateView) finder.castView(view10, R.id.multiStateView_hot, "field 'multiStateView_hot'");
    View view11 = finder.findRequiredView(source, R.id.multiStateView_all, "field 'multiStateView_all'");
    target.multiStateView_all = (MultiStateView) finder.castView(view11, R.id.multiStateView_all, "field 'multiStateView_all'");
  }

  /**
   * Clears exactly the fields that bind set, after the parent has cleared its own. Any field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.hotCommentTitleTv = null;
    target.hotCommentRv = null;
    target.allCommentTitleTv = null;
    target.allCommentRv = null;
    target.stickyScrollView = null;
    target.activity_comment_replay_tv = null;
    target.replay_intput_layout = null;
    target.news_comment_reply_editview = null;
    target.news_comment_reply_sender_btn = null;
    target.multiStateView_hot = null;
    target.multiStateView_all = null;
  }
}
