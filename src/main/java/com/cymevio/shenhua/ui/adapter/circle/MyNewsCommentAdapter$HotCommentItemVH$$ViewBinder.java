/*
 * Connects the nine views of a comment row to the matching fields of the row holder. bind finds
 * each view by its id in the source, casts it to the field's type and stores it, and unbind sets
 * every field back to null. findRequiredView fails with the quoted field description when an id is
 * absent, so the row layout must contain all nine ids.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MyNewsCommentAdapter$HotCommentItemVH$$ViewBinder<T extends MyNewsCommentAdapter.HotCommentItemVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup-and-cast pair repeats the same id. Renaming a view id means changing both calls
    // and the description used in the error message.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.reply_date, "field 'replyDate'");
    target.replyDate = finder.castView(view, R.id.reply_date, "field 'replyDate'");
    view = finder.findRequiredView(source, R.id.comment_replay_btn, "field 'commentReplayBtn'");
    target.commentReplayBtn = finder.castView(view, R.id.comment_replay_btn, "field 'commentReplayBtn'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.comment_content, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.comment_comment_content, "field 'commentCommentContent'");
    target.commentCommentContent = finder.castView(view, R.id.comment_comment_content, "field 'commentCommentContent'");
    view = finder.findRequiredView(source, R.id.user_tag_layout, "field 'user_tag_layout'");
    target.user_tag_layout = finder.castView(view, R.id.user_tag_layout, "field 'user_tag_layout'");
    view = finder.findRequiredView(source, R.id.news_title_tips_tv, "field 'newsTitleTipsTv'");
    target.newsTitleTipsTv = finder.castView(view, R.id.news_title_tips_tv, "field 'newsTitleTipsTv'");
    view = finder.findRequiredView(source, R.id.news_title_tv, "field 'newsTitleTv'");
    target.newsTitleTv = finder.castView(view, R.id.news_title_tv, "field 'newsTitleTv'");
  }

  @Override public void unbind(T target) {
    // Mirrors bind field for field, so a field added to bind must also be cleared here.
    target.userAvatar = null;
    target.userName = null;
    target.replyDate = null;
    target.commentReplayBtn = null;
    target.commentContent = null;
    target.commentCommentContent = null;
    target.user_tag_layout = null;
    target.newsTitleTipsTv = null;
    target.newsTitleTv = null;
  }
}
