/*
 * Shows the replies under one comment as a RecyclerView list, and builds each row as a single
 * emoji text line: author, reply marker, target user, colon, comment and relative date. The owner
 * feeds pages through appendReplies, which grows both an all-replies list and the shown list. It
 * can reset the shown list with setVisibleReplies or clearVisibleReplies. Binding reads a
 * notification type from preferences, which decides whether the current user's nick gets a badge
 * image. Taps on names, rows, the more button and the delete button go to a ReplyActionListener,
 * with row positions carried to the click handlers in view tags.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.circle.ReplyDetailEntity;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;
import com.cymevio.shenhua.ui.view.span.CenteredImageSpan;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.DrawableUtil;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotificationReplyDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private String currentUserId;
    /**
     * Every reply appended so far; its size, not the shown list's, decides whether the more button
     * appears. clearAllReplies is the only call that empties it.
     */
    private List<ReplyDetailEntity.Data.Comments.CommentData> allReplies = new ArrayList<>();
    /**
     * Replies currently shown; the item count, binding and every click lookup index into this
     * list.
     */
    private List<ReplyDetailEntity.Data.Comments.CommentData> visibleReplies = new ArrayList<>();

    private ReplyActionListener listener;
    
    /**
     * Callbacks for row interactions; each call site checks for a null listener first, so with no
     * listener all taps do nothing.
     */
    public interface ReplyActionListener {
        void onUserClick(String userId);
        void onReplyClick(ReplyDetailEntity.Data.Comments.CommentData reply);
        void onMoreClick();
        void onDeleteClick(ReplyDetailEntity.Data.Comments.CommentData reply);
    } 

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReply((ReplyDetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReplyViewHolder(parent, viewType);
    }

    public NotificationReplyDetailAdapter(Context context, String currentUserId, ReplyActionListener replyActionListener) {
        this.context = context;
        this.currentUserId = currentUserId;
        this.listener = replyActionListener;
    }

    /**
     * Adds the page to both lists without notifying the RecyclerView, so the caller must trigger a
     * refresh itself. A null list throws here.
     */
    public void appendReplies(List<ReplyDetailEntity.Data.Comments.CommentData> replies){
        visibleReplies.addAll(replies);
        allReplies.addAll(replies);
    }

    public void clearVisibleReplies(){
        visibleReplies.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces only the shown list and leaves allReplies unchanged; a null argument becomes an
     * empty list, so the view is cleared instead of failing.
     */
    public void setVisibleReplies(List<ReplyDetailEntity.Data.Comments.CommentData> replies){
        if (replies == null) {
            replies = new ArrayList<>();
        }
        visibleReplies.clear();
        visibleReplies.addAll(replies);
        notifyDataSetChanged();
    }

    public List<ReplyDetailEntity.Data.Comments.CommentData> getAllReplies(){
        return allReplies;
    }

    public List<ReplyDetailEntity.Data.Comments.CommentData> getVisibleReplies(){
        return visibleReplies;
    }

    public void clearAllReplies(){
        allReplies.clear();
    }


    /**
     * Builds one row's text. For example, author Ann replying to Bob with hello gives Ann, the
     * reply marker, Bob, a colon, then hello followed by two spaces and the formatted date. A null
     * reply leaves the text view untouched.
     */
    private void bindReplyText(ReplyDetailEntity.Data.Comments.CommentData reply, EmojiTextView forumContentTv, int type) {
        if (EmptyUtils.isEmpty(reply)) {
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        SpannableString sa = createUserSpan(
                forumContentTv, 
                reply.authorNick, 
                reply.authorId,
                TextUtils.equals(currentUserId, reply.authorId),
                type);
        SpannableString sc = null;
        if (!EmptyUtils.isEmpty(reply.userAnswerTag)) {
            sc = createUserSpan(
                    forumContentTv, 
                    reply.userAnswerTag.authorNick, 
                    reply.userAnswerTag.authorId,
                    TextUtils.equals(currentUserId, reply.userAnswerTag.authorId),
                    type);
        }
        sb.append(sa);
        // The marker and colon are appended even when the reply has no target user, so such a row
        // reads as the author, the marker and the colon directly.
        sb.append(" 回复 ");
        if (sc != null) {
            sb.append(sc);
        }
        sb.append(": ");
        
        // A comment that is empty or holds the literal text null is left out together with its two
        // trailing spaces.
        if (!EmptyUtils.isEmpty(reply.comment) && !"null".equals(reply.comment)) {
            sb.append(reply.comment);
            sb.append("  ");
        }

        // 插入日期start
        String text = reply.createdAt;
        // The date gets its own TextAppearanceSpan with ReplyTextStyle so it is styled apart from
        // the comment.
        if (!TextUtils.isEmpty(text)) {
            text = DateUtil.formatRelativeFromString(text);
            SpannableString spDate = new SpannableString(text);
            spDate.setSpan(
                    new TextAppearanceSpan(ClubApp.getInstance().getAppContext(),
                            R.style.ReplyTextStyle),
                    0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(spDate);
        }
        // 插入日期end

        forumContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        forumContentTv.setEmojiText(sb);
    }



    /**
     * Returns a blue, non-underlined nick that reports the given author id to onUserClick when
     * tapped, or an empty span when the nick is empty. For the current user two spaces are
     * appended. When type is 2001, the last of those spaces is covered by a badge image sized to
     * the font height.
     */
    private SpannableString createUserSpan(EmojiTextView tv, String authorNick, String authorId, boolean isReplyAuthor, int type) {
        SpannableString sp;
        if (!TextUtils.isEmpty(authorNick)) {
            if (isReplyAuthor) {
                // The padding gives the badge a character to replace and keeps a space between the
                // nick and the badge.
                authorNick = authorNick + "  ";
            }
            sp = new SpannableString(authorNick);
            sp.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                        if (listener != null) {
                            listener.onUserClick(authorId);
                        }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#014893"));
                    ds.setUnderlineText(false);
                }
            }, 0, authorNick.length(), 0);
            switch (type) {
                case 2001:
                    // badge image placed over the trailing spaces of the current user's nick
                    if (isReplyAuthor) {
                        // Font height from ascent to descent, so the badge follows the 13sp text
                        // size set in bindReply before this span is built.
                        int fontHeight = (int) (tv.getPaint().descent() - tv.getPaint().ascent());
                        Drawable d = DrawableUtil.getFixedHeightDrawable(context, R.drawable.activity_invitation_landlord, fontHeight);
                        sp.setSpan(new CenteredImageSpan(d, 1),
                                sp.length() - 1, sp.length(),
                                0);
                    }
                    break;
                default:
                    break;
            }

            return sp;

        } else {
            sp = new SpannableString("");
        }
        return sp;
    }

    /**
     * Inflates the row with no parent, so the RecyclerView does not supply layout params for the
     * row's root view.
     */
    public ReplyDetailViewHolder createReplyViewHolder(ViewGroup parent, int viewType) {
        // 回复的view
        final View view = View.inflate(
                context, 
                R.layout.activity_notification_reply_detail_reply, 
                null);
        return new ReplyDetailViewHolder(view);
    }

    public void bindReply(ReplyDetailViewHolder holder, int position) {
        try{
            // Defaults to 0 when nothing is stored, which takes the default branch in
            // createUserSpan and draws no badge.
            int type = PrefUtil.getPref(AppConfig.notificationTypePrefKey, 0);
            
            // Holders are recycled, so the previous row's text view is removed before a fresh one
            // is added.
            holder.activity_notification_reply_detail_reply_com
                    .removeAllViews();
            EmojiTextView tv = new EmojiTextView(context);
            
            tv.setLineSpacing(DensityUtils.dpToPx(context, 10.0F), 1.0F);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(13.0F);
            // The tag carries the position to onReplyTextClick, which turns it back into a string
            // and parses it.
            tv.setTag(position);
            bindReplyText(visibleReplies.get(position), tv, type);
            holder.activity_notification_reply_detail_reply_com.addView(tv);
            tv.setOnClickListener(this::onReplyTextClick);
            // Only the last shown row can show the more button, and only once at least ten replies
            // have been appended in total. For example, with 9 replies it stays hidden; with 10 it
            // appears under the final row.
            if (position == visibleReplies.size() - 1) {
                if (allReplies.size() < 10) {
                    holder.activity_invitation_detail_more.setVisibility(View.GONE);
                } else {
                    holder.activity_invitation_detail_more.setVisibility(View.VISIBLE);
                }
            } else {
                holder.activity_invitation_detail_more.setVisibility(View.GONE);
            }

            holder.activity_invitation_detail_more.setOnClickListener(v -> onMoreClick(holder, v));
            
            holder.activity_notification_reply_detail_reply_lay.setTag(position);
            holder.activity_notification_reply_detail_reply_lay.setOnClickListener(this::onReplyLayClick);

            // The delete button is shown only to a logged-in user who wrote this reply, compared
            // by user id.
            if (UserManager2.getInstance().isLoggedIn() && !TextUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                String UserId = UserManager2.getInstance().getUserId();
                String HousePorter = visibleReplies.get(position).authorId;
                if (TextUtils.equals(HousePorter, UserId)) {
                    holder.activity_invitation_detail_reply_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.activity_invitation_detail_reply_delete.setVisibility(View.GONE);
                }
            } else {
                holder.activity_invitation_detail_reply_delete.setVisibility(View.GONE);
            }

            // throttleFirst passes the first click and drops further clicks for one second, so a
            // double tap reports one delete. Errors go to handleError, which ignores them.
            RxView.clicks(holder.activity_invitation_detail_reply_delete).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> onDeleteConfirmed(position, aVoid),
                            NotificationReplyDetailAdapter::handleError);
        } catch (IndexOutOfBoundsException e){

        } catch (NullPointerException e){

        }
    }

    void onReplyTextClick(View v){
        if (listener != null) {
            listener.onReplyClick(visibleReplies.get(Integer.parseInt(v.getTag() + "")));
        }
    }
    
    /**
     * Hides the more button before asking the listener for more, so a second tap cannot request
     * the same page again. Without a listener the button stays visible.
     */
    void onMoreClick(ReplyDetailViewHolder holder, View view){
        if (listener != null) {
            holder.activity_invitation_detail_more.setVisibility(View.GONE);
            listener.onMoreClick();
        }
    }
    
    void onReplyLayClick(View v){
        if (listener != null) {
            listener.onReplyClick(visibleReplies.get(Integer.parseInt(v.getTag() + "")));
        }
    }

    /**
     * Uses the position captured when the row was bound, not the holder's current adapter
     * position.
     */
    void onDeleteConfirmed(int position, Void aVoid){
        if (listener != null) {
            listener.onDeleteClick(visibleReplies.get(position));
        }
    }

    static void handleError(Throwable error){

    }

    @Override
    public int getItemCount() {
        return visibleReplies != null ? visibleReplies.size() : 0;
    }

    /**
     * Holder whose four views are filled by the generated ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    static class ReplyDetailViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.activity_notification_reply_detail_reply_com)
        LinearLayout activity_notification_reply_detail_reply_com;
        @Bind(R.id.activity_notification_reply_detail_reply_lay)
        RelativeLayout activity_notification_reply_detail_reply_lay;

        @Bind(R.id.activity_invitation_detail_more)
        TextView activity_invitation_detail_more;

        @Bind(R.id.activity_invitation_detail_reply_delete)
        TextView activity_invitation_detail_reply_delete;

        public ReplyDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
