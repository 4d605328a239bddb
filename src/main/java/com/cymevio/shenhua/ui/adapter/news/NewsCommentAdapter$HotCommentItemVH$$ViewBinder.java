/*
 * Fills the seven view fields of a news comment row holder from the row's inflated layout, and
 * clears them again. The holder's constructor calls ButterKnife.bind, which runs bind with the row
 * view as source. The padding arrays the holder records right after that call depend on these
 * fields already being set.
 */
package com.cymevio.shenhua.ui.adapter.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.CircleImageView;

public class NewsCommentAdapter$HotCommentItemVH$$ViewBinder<T extends NewsCommentAdapter.HotCommentItemVH> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line looks up one id in the source view, failing with an error that quotes the field
     * description if the id is missing. castView then narrows it to the field's declared type, so
     * a layout lacking any of these ids cannot produce a holder.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.userAvatar = finder.castView((View) finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'"), R.id.user_avatar, "field 'userAvatar'");
        target.userName = finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        target.replyDate = finder.castView((View) finder.findRequiredView(source, R.id.reply_date, "field 'replyDate'"), R.id.reply_date, "field 'replyDate'");
        target.commentPraiseCount = finder.castView((View) finder.findRequiredView(source, R.id.comment_praise_count, "field 'commentPraiseCount'"), R.id.comment_praise_count, "field 'commentPraiseCount'");
        target.commentContent = finder.castView((View) finder.findRequiredView(source, R.id.comment_content, "field 'commentContent'"), R.id.comment_content, "field 'commentContent'");
        target.commentCommentContent = finder.castView((View) finder.findRequiredView(source, R.id.comment_comment_content, "field 'commentCommentContent'"), R.id.comment_comment_content, "field 'commentCommentContent'");
        target.user_tag_layout = finder.castView((View) finder.findRequiredView(source, R.id.user_tag_layout, "field 'user_tag_layout'"), R.id.user_tag_layout, "field 'user_tag_layout'");
    }

    /**
     * Every field goes back to null so the holder no longer refers to its views; binding data into
     * the holder after this would dereference null.
     */
    @Override public void unbind(T target) {
        target.userAvatar = null;
        target.userName = null;
        target.replyDate = null;
        target.commentPraiseCount = null;
        target.commentContent = null;
        target.commentCommentContent = null;
        target.user_tag_layout = null;
    }
}
