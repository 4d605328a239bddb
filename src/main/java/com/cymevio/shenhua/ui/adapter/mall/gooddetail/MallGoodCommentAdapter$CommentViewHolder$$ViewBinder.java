/*
 * Binds the eight views of one comment row to the fields of a
 * MallGoodCommentAdapter.CommentViewHolder, and releases them again. ButterKnife finds this class
 * by the holder's name when the holder calls ButterKnife.bind. bind then looks up each view by id
 * in the row and casts it to the field's type. unbind nulls the same fields.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MallGoodCommentAdapter$CommentViewHolder$$ViewBinder<T extends MallGoodCommentAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row, and the quoted field description
    // goes into the error text, so a row layout missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.item_mall_comment_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.item_mall_comment_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.item_mall_comment_userhead, "field 'mUserHead'");
    target.mUserHead = finder.castView(view, R.id.item_mall_comment_userhead, "field 'mUserHead'");
    view = finder.findRequiredView(source, R.id.item_mall_comment_username, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.item_mall_comment_username, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.item_mall_comment_ratingBar, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.item_mall_comment_ratingBar, "field 'mRating'");
    view = finder.findRequiredView(source, R.id.item_mall_comment_time, "field 'mUserandTime'");
    target.mUserandTime = finder.castView(view, R.id.item_mall_comment_time, "field 'mUserandTime'");
    view = finder.findRequiredView(source, R.id.item_mall_comment_info, "field 'mGoodInfo'");
    target.mGoodInfo = finder.castView(view, R.id.item_mall_comment_info, "field 'mGoodInfo'");
    view = finder.findRequiredView(source, R.id.item_comment_images, "field 'mCommentImages'");
    target.mCommentImages = finder.castView(view, R.id.item_comment_images, "field 'mCommentImages'");
    view = finder.findRequiredView(source, R.id.item_mall_comment_append_comment, "field 'mAppendComment'");
    target.mAppendComment = finder.castView(view, R.id.item_mall_comment_append_comment, "field 'mAppendComment'");
  }

  @Override
  public void unbind(T target) {
    // Clears each reference set in bind so the holder no longer points at the row's views.
    target.mContent = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mRating = null;
    target.mUserandTime = null;
    target.mGoodInfo = null;
    target.mCommentImages = null;
    target.mAppendComment = null;
  }
}
