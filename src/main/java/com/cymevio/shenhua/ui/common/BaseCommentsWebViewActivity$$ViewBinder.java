/*
 * Binds the views of BaseCommentsWebViewActivity's layout into its fields through ButterKnife and
 * releases them again. bind first lets the parent binder fill the BaseActivity fields, then looks
 * up each id in source and casts the view to the field's type; unbind lets the parent clear its
 * fields and then sets each field here back to null.
 */
package com.cymevio.shenhua.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;

/**
 * The generic bound keeps T a BaseCommentsWebViewActivity, so the package-private fields assigned
 * below are reachable from this class in the same package.
 */
public class BaseCommentsWebViewActivity$$ViewBinder<T extends BaseCommentsWebViewActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder must run first so the fields declared in BaseActivity are filled
        // before this subclass's fields.
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted field description if the id is missing from the
        // inflated layout, and castView fails if the view is not of the field's type, so a layout
        // change that renames or retypes a view breaks binding here.
        target.mPb = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.pb, "field \'mPb\'"), R.id.pb, "field \'mPb\'");
        target.mWebViewContainer = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.webview_container, "field \'mWebViewContainer\'"), R.id.webview_container, "field \'mWebViewContainer\'");
        target.activityCommentReplayTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.activity_comment_replay_tv, "field \'activityCommentReplayTv\'"), R.id.activity_comment_replay_tv, "field \'activityCommentReplayTv\'");
        target.replayIntputLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.replay_intput_layout, "field \'replayIntputLayout\'"), R.id.replay_intput_layout, "field \'replayIntputLayout\'");
        target.newsCommentReplyEditview = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.news_comment_reply_editview, "field \'newsCommentReplyEditview\'"), R.id.news_comment_reply_editview, "field \'newsCommentReplyEditview\'");
        target.newsCommentReplySenderBtn = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.news_comment_reply_sender_btn, "field \'newsCommentReplySenderBtn\'"), R.id.news_comment_reply_sender_btn, "field \'newsCommentReplySenderBtn\'");
        target.commentCountTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.comment_count_tv, "field \'commentCountTv\'"), R.id.comment_count_tv, "field \'commentCountTv\'");
        target.commentCountLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.comment_count_layout, "field \'commentCountLayout\'"), R.id.comment_count_layout, "field \'commentCountLayout\'");
        target.activityCommentReplayLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.activity_comment_replay_layout, "field \'activityCommentReplayLayout\'"), R.id.activity_comment_replay_layout, "field \'activityCommentReplayLayout\'");
        // The field name differs from its id (R.id.container), so renaming that id in the layout
        // means editing both the annotation and this line.
        target.rootContainer = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.container, "field \'rootContainer\'"), R.id.container, "field \'rootContainer\'");
        target.showMoreTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.show_more_comments_btn, "field \'showMoreTv\'"), R.id.show_more_comments_btn, "field \'showMoreTv\'");
        target.hotCommentRv = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.hot_comment_rv, "field \'hotCommentRv\'"), R.id.hot_comment_rv, "field \'hotCommentRv\'");
        target.multiStateViewHot = (MultiStateView)finder.castView((View)finder.findRequiredView(source, R.id.multiStateView_hot, "field \'multiStateViewHot\'"), R.id.multiStateView_hot, "field \'multiStateViewHot\'");
        target.mScrollview = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.scrollview, "field \'mScrollview\'"), R.id.scrollview, "field \'mScrollview\'");
        target.hotCommentTitleTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.hot_comment_title_tv, "field \'hotCommentTitleTv\'"), R.id.hot_comment_title_tv, "field \'hotCommentTitleTv\'");
    }

    @Override
    public void unbind(T target) {
        // Parent fields are released before this class's own fields, matching the order used in
        // bind.
        super.unbind(target);
        // Clearing every field keeps the activity from holding on to the view tree after unbind;
        // code that touches these fields afterwards sees null.
        target.mPb = null;
        target.mWebViewContainer = null;
        target.activityCommentReplayTv = null;
        target.replayIntputLayout = null;
        target.newsCommentReplyEditview = null;
        target.newsCommentReplySenderBtn = null;
        target.commentCountTv = null;
        target.commentCountLayout = null;
        target.activityCommentReplayLayout = null;
        target.rootContainer = null;
        target.showMoreTv = null;
        target.hotCommentRv = null;
        target.multiStateViewHot = null;
        target.mScrollview = null;
        target.hotCommentTitleTv = null;
    }
}
