/*
 * Shows reply notifications in a RecyclerView, one row per ReplyEntity.Data.DataList entry.
 * onCreateViewHolder inflates fragment_reply_item, and onBindViewHolder passes each row to
 * bindReplyViewHolder. That method fills avatar, nickname, date and tag from the entry's from user
 * and shows the quoted content. It then builds a second line of action text, quoted text and
 * relative time through setReplyText and buildQuoteSpan. Taps on the avatar, name, row and reply
 * button go to a ReplyListener, which looks the entry up from the position stored as the tapped
 * view's tag.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.notification.ReplyEntity;
import com.cymevio.shenhua.ui.util.emoji.EllipsizeOnLayoutListener;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;
import com.cymevio.shenhua.ui.view.span.CenteredImageSpan;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.DrawableUtil;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.image.ImageLoadCallback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive as RecyclerView.ViewHolder and must
 * be cast back to ReplyViewHolder.
 */
public class ReplyAdapter extends RecyclerView.Adapter {
    // context
    private Context context;
    //数据集
    private List<ReplyEntity.Data.DataList> replies;
    //监听
    private ReplyListener listener;
    // 标签的布局参数
    private LinearLayout.LayoutParams tagLayoutParams;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createReplyViewHolder is the only source of holders and always
        // returns a ReplyViewHolder.
        bindReplyViewHolder((ReplyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but not used, so every row has the same layout.
        return createReplyViewHolder(parent, viewType);
    }

    /**
     * Each callback receives the entry found by parsing the position tag of the tapped view, not
     * the entry that was bound when the handler was installed.
     */
    public interface ReplyListener {
        void onItemClick(ReplyEntity.Data.DataList reply);

        void onUserClick(ReplyEntity.Data.DataList reply);

        void onReplyButtonClick(ReplyEntity.Data.DataList reply);
    }

    /**
     * listener may be null; every click handler checks it before calling.
     */
    public ReplyAdapter(Context context, List<ReplyEntity.Data.DataList> replies, ReplyListener listener) {
        this.context = context;
        this.replies = replies;
        this.listener = listener;
    }

    /**
     * Builds the line action + ": " + xx + two spaces + relative time. For example, action 回复我的评论,
     * xx "nice" and a set createdAt give 回复我的评论: nice followed by the time in ReplyTextStyle. If
     * reply is empty, the view is left untouched and keeps any text from an earlier bind.
     */
    private void setReplyText(ReplyEntity.Data.DataList reply, String action, String xx, EmojiTextView tv) {
        if (!EmptyUtils.isEmpty(reply)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString spannableStringGong = buildQuoteSpan(tv, action, false);
            if (spannableStringGong != null) {
                spannableStringBuilder.append(spannableStringGong);
            }
            SpannableString spannableStringHuifu = null;
            if (spannableStringHuifu != null) {
                spannableStringBuilder.append(spannableStringHuifu);
            }
            // The separator is appended even when action is empty, so that line then starts with
            // ": ".
            spannableStringBuilder.append(": ");
            if (!EmptyUtils.isEmpty(xx)) {
                spannableStringBuilder.append(xx + "  ");
            }
            // The time comes from the reply itself, not from xx. Only this span gets the
            // ReplyTextStyle appearance.
            String dateOfline = reply.createdAt;
            if (!TextUtils.isEmpty(dateOfline)){
                String timeStr = DateUtil.formatRelativeFromString(dateOfline);
                SpannableString time = new SpannableString(timeStr);
                time.setSpan(new TextAppearanceSpan(context, R.style.ReplyTextStyle), 0, timeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(time);
            }
            // Without LinkMovementMethod, the ClickableSpan on the action text would not receive
            // touch events.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setEmojiText(spannableStringBuilder);
        }
    }

    /**
     * Wraps sub in a ClickableSpan that draws it in #014893 without underline; its onClick does
     * nothing. When isAddGong is true, two spaces and an icon are added after the text. An empty
     * or null sub gives an empty SpannableString, never null.
     */
    private SpannableString buildQuoteSpan(EmojiTextView tv, String sub, boolean isAddGong) {
        SpannableString stringBuilder;
        if(!TextUtils.isEmpty(sub)) {
            if (isAddGong) {
                sub = sub + "  ";
                stringBuilder = new SpannableString(sub);
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // 设置文字的颜色
                        ds.setColor(Color.parseColor("#014893"));
                        // 去掉下划线
                        ds.setUnderlineText(false);
                    }
                }, 0, sub.length(), 0);
//          设置icon图片
                int textHeight = (int)(tv.getPaint().descent() - tv.getPaint().ascent());
                Drawable drawable = DrawableUtil.getFixedHeightDrawable(context, R.drawable.activity_invitation_landlord, textHeight);
                // The image span covers only the last of the two appended spaces, so one plain
                // space stays between the text and the icon.
                stringBuilder.setSpan(new CenteredImageSpan(drawable, 1), stringBuilder.length()-1, stringBuilder.length(), 0);
            } else {
               stringBuilder = new SpannableString(sub);
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // 设置文字的颜色
                        ds.setColor(Color.parseColor("#014893"));
                        // 去掉下划线
                        ds.setUnderlineText(false);
                    }
                }, 0, sub.length(), 0);
            }
            return stringBuilder;
        } else {
            return new SpannableString("");
        }
    }

    public ReplyViewHolder createReplyViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_reply_item, viewGroup, false);
        return new ReplyViewHolder(view);
    }

    public void bindReplyViewHolder(ReplyViewHolder holder, final int position) {
        // A new layout listener is added to each text view every time the holder is bound; it is
        // handed the view and a line count of 2 here and 1 for the reply line.
        holder.fragment_reply_item_content.getViewTreeObserver()
                .addOnGlobalLayoutListener(new EllipsizeOnLayoutListener(holder.fragment_reply_item_content, 2));
        //判断是否省略号
        holder.fragment_reply_item_mine_reply.getViewTreeObserver()
                .addOnGlobalLayoutListener(new EllipsizeOnLayoutListener(holder.fragment_reply_item_mine_reply, 1));
        // With an empty list nothing is bound, and all views keep their previous state.
        if (!EmptyUtils.isEmpty(replies)) {
            if(!EmptyUtils.isEmpty(replies.get(position).from)) {

                if (!EmptyUtils.isEmpty(replies.get(position).from.avatar)) {
                    // The avatar URL is requested resized to 35dp square in pixels. The default
                    // user icon serves as both placeholder and error image.
                    ImageLoader2.load(context,
                     ImageLoader2.resizedUrl(replies.get(position).from.avatar,
                             DensityUtils.dpToPx(context, 35.0F),
                             DensityUtils.dpToPx(context, 35.0F))
                     , R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon, new ImageLoadCallback(),  holder.fragment_reply_item_user_icon);
                } else {
                    holder.fragment_reply_item_user_icon.setImageResource(R.drawable.slidingmenu_user_icon);
                }
                if(!EmptyUtils.isEmpty(replies.get(position).from.nickName)) {
                    holder.fragment_reply_item_username.setText(replies.get(position).from.nickName);
                } else {
                    // Empty values are written out explicitly so a recycled row never shows the
                    // previous entry's name or date.
                    holder.fragment_reply_item_username.setText("");
                }
                if(!EmptyUtils.isEmpty(replies.get(position).createdAt)) {
                    // The header shows the date only, while the reply line built in setReplyText
                    // shows a relative time.
                    holder.fragment_reply_item_time.setText(DateUtil.toDateOnly(replies.get(position).createdAt));
                } else {
                    holder.fragment_reply_item_time.setText("");
                }

                if(!EmptyUtils.isEmpty(replies.get(position).from.tagList)) { //处理标签
                    // Only the first tag is looked at. A guanliyuan tag gets a fixed 28x12dp view
                    // with a 6dp left margin, centred vertically; any other tag is loaded into the
                    // view at its current size.
                    if (replies.get(position).from.tagList.get(0).key.equals("guanliyuan")) {
                        holder.fragment_replay_tag.setVisibility(View.VISIBLE);
                        tagLayoutParams = new LinearLayout.LayoutParams(
                                DensityUtils.dpToPx(context, 28.0F),
                                DensityUtils.dpToPx(context, 12.0F));
                        tagLayoutParams.leftMargin = DensityUtils.dpToPx(context, 6.0F);
                        tagLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                        holder.fragment_replay_tag.setLayoutParams(tagLayoutParams);
                        Picasso.with(context).load(replies.get(position).from.tagList.get(0).iconUrl).into(holder.fragment_replay_tag);
                    } else {
                        holder.fragment_replay_tag.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(replies.get(position).from.tagList.get(0).iconUrl).into(holder.fragment_replay_tag);
                    }
                } else {
                    holder.fragment_replay_tag.setVisibility(View.GONE);
                }
            } else {
                // With no from user, all four header views are reset to defaults so recycled rows
                // carry nothing over.
                holder.fragment_reply_item_user_icon.setImageResource(R.drawable.slidingmenu_user_icon);
                holder.fragment_reply_item_username.setText("");
                holder.fragment_reply_item_time.setText("");
                holder.fragment_replay_tag.setVisibility(View.GONE);
            }
            // Replies to a topic show target.content and quote superObject.content. Other types
            // show target.comment and quote superObject.comment, falling back to
            // superObject.content when that is empty. When the target text is missing, the content
            // is cleared and no quote is passed.
            if ("COMMENT_ME_REPLY".equals(replies.get(position).type) || "COMMENT_ME_TOPIC".equals(replies.get(position).type)) {//判断是回复评论还是帖子
                if (!EmptyUtils.isEmpty(replies.get(position).target) && !EmptyUtils.isEmpty(replies.get(position).target.content)) {
                    holder.fragment_reply_item_content.setEmojiText(replies.get(position).target.content);
                    setReplyText(replies.get(position), "回复我的帖子", replies.get(position).superObject.content, holder.fragment_reply_item_mine_reply);
                } else {
                    holder.fragment_reply_item_content.setEmojiText("");
                    setReplyText(replies.get(position), "回复我的帖子", "", holder.fragment_reply_item_mine_reply);
                }
            } else {
                if (!EmptyUtils.isEmpty(replies.get(position).target) && !EmptyUtils.isEmpty(replies.get(position).target.comment)) {
                    holder.fragment_reply_item_content.setEmojiText(replies.get(position).target.comment);
                    if (!EmptyUtils.isEmpty(replies.get(position).superObject.comment)) {
                        setReplyText(replies.get(position), "回复我的评论", replies.get(position).superObject.comment, holder.fragment_reply_item_mine_reply);
                    } else {
                        setReplyText(replies.get(position), "回复我的评论", replies.get(position).superObject.content, holder.fragment_reply_item_mine_reply);
                    }
                } else {
                    holder.fragment_reply_item_content.setEmojiText("");
                    // In this branch the action is also empty, so the reply line becomes ": "
                    // followed only by the time.
                    setReplyText(replies.get(position), "", "", holder.fragment_reply_item_mine_reply);
                }
            }

            // The position is re-stored on every bind so a recycled view reports its current row.
            // Handlers read it back by parsing the tag's string form.
            holder.fragment_reply_item_user_icon.setTag(position);
            holder.fragment_reply_item_user_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserClick(replies.get(Integer.parseInt("" + v.getTag())));
                    }
                }
            });
            holder.fragment_reply_item_username.setTag(position);
            holder.fragment_reply_item_username.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserClick(replies.get(Integer.parseInt("" + v.getTag())));
                    }
                }
            });
            holder.fragment_reply_item_lLay.setTag(position);
            holder.fragment_reply_item_lLay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(replies.get(Integer.parseInt("" + v.getTag())));
                    }
                }
            });
            holder.fragment_reply_item_bn_lLay.setTag(position);
            holder.fragment_reply_item_bn_lLay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReplyButtonClick(replies.get(Integer.parseInt("" + v.getTag())));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (replies != null) ? replies.size() : 0;
    }

    /**
     * Fields are package-private so the binder class in this package can assign them;
     * ButterKnife.bind fills all of them in the constructor.
     */
    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.fragment_reply_item_lLay)
        LinearLayout fragment_reply_item_lLay;
        @Bind(R.id.fragment_reply_item_bn_lLay)
        LinearLayout fragment_reply_item_bn_lLay;
        @Bind(R.id.fragment_reply_item_user_icon)
        ImageView fragment_reply_item_user_icon;
        @Bind(R.id.fragment_replay_tag)
        ImageView fragment_replay_tag;
        @Bind(R.id.fragment_reply_item_username)
        TextView fragment_reply_item_username;
        @Bind(R.id.fragment_reply_item_time)
        TextView fragment_reply_item_time;
        @Bind(R.id.fragment_reply_item_content)
        EmojiTextView fragment_reply_item_content;
        @Bind(R.id.fragment_reply_item_mine_reply)
        EmojiTextView fragment_reply_item_mine_reply;

        public ReplyViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
