/*
 * Feeds a RecyclerView for a user profile page. Row 0 is a header built from combineInfo; every
 * later row is either a single empty-state row or one topic from
 * combineInfo.circleHomeLoadEntity.data.data. mode chooses the header layout (51 gives the
 * own-profile header with check-in, reminder and shortcut entries; any other value gives the
 * other-user header), and it also decides whether a topic's delete button can show. Callers push
 * data in through setCombineInfo, addTopics, setMessageEntity and setPortrait, which redraw when
 * they accept the data, and onBindViewHolder reads that shared state. Taps are throttled through
 * RxView and either start activities directly or go to the UserCenterListener given to
 * setListener.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.MessageEntity;
import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity.Data.TopicsData;
import com.cymevio.shenhua.entity.user.UserCombineInfo;
import com.cymevio.shenhua.entity.user.UserInfoCount;
import com.cymevio.shenhua.ui.activity.circle.NotificationActivity;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.user.AttentionActivity;
import com.cymevio.shenhua.ui.activity.user.MineCollectActivity;
import com.cymevio.shenhua.ui.activity.user.MyMallActivity;
import com.cymevio.shenhua.ui.activity.user.OtherAttentionActivity;
import com.cymevio.shenhua.ui.activity.user.UserPropsActivity;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;
import com.cymevio.shenhua.ui.view.CircleImageView;
import com.cymevio.shenhua.ui.view.percentlayoutextends.PercentRelativeLayout;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.util.image.ImageLoadCallback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Rows are laid out as header at position 0, then topics shifted by one. With no topics there are
 * exactly two rows: header and empty state.
 */
public class UserCenterRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder: 0 is the
     * header, 1 is the empty state, 2 is a topic row.
     */
    private int headerViewType = 0;
    private int emptyViewType = 1;
    private int topicViewType = 2;

    Context context;
    /**
     * Single source for both the header (userInfoCount.tag, errCode) and the topic list. It is
     * null until setCombineInfo, and while it is null the adapter still reports a header row and
     * an empty row.
     */
    UserCombineInfo combineInfo;
    int mode;//51->查看我的个人主页，其他->查看别人的个人主页
    /**
     * May be null; every handler that forwards to it checks first, so taps are ignored until
     * setListener is called.
     */
    UserCenterListener listener;

    /**
     * Layout params for a tag whose key is "guanliyuan". They are built on first use and then
     * shared by every holder in both headers and all topic rows.
     */
    LinearLayout.LayoutParams layoutParams;
    /**
     * Read unguarded by the own-profile header binding for the remind icon, and handed to the
     * notification screen when the remind entry is tapped.
     */
    private MessageEntity messageEntity;

    /**
     * Only stores the arguments. mode is fixed for the adapter's lifetime, so the header kind and
     * the delete rule never change after construction.
     */
    public UserCenterRecyclerAdapter(@NonNull Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * Redraws the header, whose binding needs the count: one bound before the count came has no
     * click targets yet.
     */
    public void setMessageEntity(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
        notifyDataSetChanged();
    }

    /**
     * Replaces all data at once, header and topic list alike, and redraws every row, because the
     * row count and row types may change with it.
     */
    public void setCombineInfo(@NonNull UserCombineInfo combineInfo) {
        this.combineInfo = combineInfo;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list inside combineInfo, so the new topics show at adapter positions after
     * the existing ones. The call is ignored before setCombineInfo, or when the combined info has
     * no circleHomeLoadEntity; a null list is ignored as well.
     */
    public void addTopics(List<TopicsData> list) {
        if (list == null || combineInfo == null || combineInfo.circleHomeLoadEntity == null) {
            return;
        }

        combineInfo.circleHomeLoadEntity.data.data.addAll(list);
        notifyDataSetChanged();
    }

    public UserCombineInfo getCombineInfo() {
        return combineInfo;
    }

    /**
     * 通知刷新头像
     */
    public void setPortrait(@NonNull String portrait) {
        if (TextUtils.isEmpty(portrait)) {
            return;
        }

        // The portrait is written into the existing tag only. Without a tag to update, the new
        // portrait is dropped and nothing is redrawn.
        if (combineInfo == null
                || combineInfo.userInfoCount == null
                || combineInfo.userInfoCount.tag == null) {
            return;
        }

        combineInfo.userInfoCount.tag.portrait = portrait;

        // Only the header row is refreshed. RecyclerView throws IllegalStateException for a notify
        // made while it is computing layout or scrolling; that case is swallowed, and the new
        // portrait then appears at the header's next bind.
        try {
            notifyItemChanged(0);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Replaces any earlier listener; every throttled tap subscription looks the field up at tap
     * time, so rows bound before this call still reach the new listener.
     */
    public void setListener(@NonNull UserCenterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * The header type inflates the own-profile header when mode is 51 and the other-user header
     * otherwise. Type 1 inflates the empty-state layout, and every other type inflates a topic
     * row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == headerViewType ?
                (mode == 51 ? new MyHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_user_center_header, parent, false)) : new OtherHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_other_user_center_header, parent, false))) :
                viewType == emptyViewType ?
                        new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.msv_good_pal_empty_layout, parent, false)) :
                        new TopicsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_center_topic, parent, false));
    }

    /**
     * Fills a holder according to its class. Each of the caught exception types thrown partway
     * through is swallowed, so that row simply stays partly bound: a null messageEntity or a bad
     * topic index ends binding at that point, and later steps such as the click subscriptions
     * never run for that bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            // Own-profile header. Nothing is bound until combineInfo carries userInfoCount.tag, so
            // a header drawn before setCombineInfo keeps its layout defaults.
            if (holder instanceof MyHeaderViewHolder) {
                final MyHeaderViewHolder myHolder = (MyHeaderViewHolder) holder;
                if (combineInfo != null && combineInfo.userInfoCount != null && combineInfo.userInfoCount.tag != null) {

                    final UserInfoCount.Tag tag = combineInfo.userInfoCount.tag;
                    if (!TextUtils.isEmpty(tag.portrait)) {
                        // Loading is posted so that it runs after the avatar view has been laid
                        // out. That way getMeasuredWidth and getMeasuredHeight give the real size
                        // for the resized image URL, instead of the zeros a freshly inflated view
                        // reports.
                        myHolder.itemAvatar.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader2.loadImageWithCallback(context,
                                        ImageLoader2.buildResizedUrl(tag.portrait, myHolder.itemAvatar.getMeasuredWidth(), myHolder.itemAvatar.getMeasuredHeight()),
                                        R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon
                                        , new ImageLoadCallback(), myHolder.itemAvatar);
                            }
                        });
                    } else {
                        myHolder.itemAvatar.setImageResource(R.drawable.slidingmenu_user_icon);
                    }

                    if (!TextUtils.isEmpty(tag.nickName)) {
                        myHolder.itemUserName.setText(tag.nickName);
                    } else {
                        myHolder.itemUserName.setText("");
                    }

                    // Only the first tag in tagList is shown. An empty or null list hides the tag
                    // image entirely.
                    if (tag.tagList != null && tag.tagList.size() > 0) {
                        myHolder.itemTag.setVisibility(View.VISIBLE);

                        // The "guanliyuan" key switches the tag image to the shared 28×12 dp
                        // params, with a 6 dp left margin and vertical centering. The conversion
                        // to pixels goes through DensityUtils.dip2px.
                        if (tag.tagList.get(0).key.equals("guanliyuan")) {
                            // 管理员，特殊缩放
                            if (layoutParams == null) {
                                layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 28.0F), DensityUtils.dip2px(context, 12.0F));
                                layoutParams.leftMargin = DensityUtils.dip2px(context, 6.0F);
                                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            }
                            myHolder.itemTag.setLayoutParams(layoutParams);
                            Picasso.with(context).load(tag.tagList.get(0).iconUrl).into(myHolder.itemTag);
                        } else {
                            Picasso.with(context).load(tag.tagList.get(0).iconUrl).into(myHolder.itemTag);
                        }

                    } else {
                        myHolder.itemTag.setVisibility(View.GONE);
                    }

                    // sex 0 hides the gender icon, 1 and 2 show the two gender drawables, and any
                    // other value leaves the icon as it was.
                    switch (tag.sex) {
                        case 0:
                            myHolder.itemGender.setVisibility(View.GONE);
                            break;
                        case 1:
                            myHolder.itemGender.setVisibility(View.VISIBLE);
                            myHolder.itemGender.setImageResource(R.drawable.fragment_user_sex_boy);
                            break;
                        case 2:
                            myHolder.itemGender.setVisibility(View.VISIBLE);
                            myHolder.itemGender.setImageResource(R.drawable.fragment_user_sex_girl);
                            break;
                        default:
                            break;
                    }

                    myHolder.itemRank.setVisibility(View.VISIBLE);
                    // level is appended to "Lv", so a level of 7 shows "Lv7".
                    myHolder.itemRank.setText("Lv" + tag.level);

                    // vipinfo wins over signature whenever it is non-empty. The default signature
                    // string is used only when both are empty.
                    if (EmptyUtils.isEmpty(tag.signature) && EmptyUtils.isEmpty(tag.vipinfo)) {
                        myHolder.itemSignature.setText(context.getString(R.string.default_signature));
                    } else if (!EmptyUtils.isEmpty(tag.vipinfo)) {
                        myHolder.itemSignature.setText(tag.vipinfo);
                    } else {
                        myHolder.itemSignature.setText(tag.signature);
                    }

                    // Follow and fan counts are written straight into the tappable entries
                    // themselves, for example "12" for an attentionCount of 12.
                    myHolder.itemFollow.setText("" + tag.attentionCount);
                    myHolder.itemFans.setText("" + tag.fansCount);

                    //签到
                    if (combineInfo.errCode == 20107) {
                        // Only errCode 20107 on the combined info selects the check-in-now label;
                        // any other code shows the already-checked-in label.
                        myHolder.itemSign.setText(context.getString(R.string.check_in_now));
                    } else {
                        myHolder.itemSign.setText(context.getString(R.string.check_in_already));
                    }

                    //是否有新提醒
                    if (this.messageEntity.data.unreadCount <= 0 && this.messageEntity.data.notice <= 0) {
                        // Getting here needs a non-null messageEntity and data. The plain remind
                        // icon shows only when both unreadCount and notice are zero or below; for
                        // example, unread 0 with notice 3 takes the new-message branch.
                        Drawable drawable = context.getResources().getDrawable(R.drawable.user_center_remind);
                        // setCompoundDrawables draws with whatever bounds the drawable already
                        // has, so they are set to its minimum size first; without them the icon
                        // would have empty bounds.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        myHolder.itemRemindText.setCompoundDrawables(null, drawable, null, null);

                    } else {//有新消息
                        Drawable drawable = context.getResources().getDrawable(R.drawable.new_message);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        myHolder.itemRemindText.setCompoundDrawables(null, drawable, null, null);
                    }

                    // 签到
                    RxView.clicks(myHolder.itemSign).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onCheckInClick(aVoid));
                    // Each click stream keeps only the first tap in any 500 ms window, so a quick
                    // double tap triggers one action. These subscriptions are made again on every
                    // bind of the header. The avatar tap asks the listener to refresh.
                    RxView.clicks(myHolder.itemAvatar).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onHeaderClick(aVoid));
                    // The name tap goes through onNameClick, which forwards to
                    // listener.onRemindClick.
                    RxView.clicks(myHolder.itemUserName).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onNameClick(aVoid));
                    // 我的粉丝
                    RxView.clicks(myHolder.itemFans).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onMyFansClick(aVoid));
                    // 我的关注
                    RxView.clicks(myHolder.itemFollow).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onMyFollowClick(aVoid));
                    // 我的收藏
                    RxView.clicks(myHolder.itemCollect).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onCollectClick(aVoid));
                    // 我的消息
                    RxView.clicks(myHolder.itemRemind).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onRemindClick(aVoid));
                    // 我的球员
                    RxView.clicks(myHolder.itemPlayers).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onPlayersClick(aVoid));
                    // 我的商城
                    RxView.clicks(myHolder.itemMall).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onMallClick(aVoid));
                    // 我的道具
                    RxView.clicks(myHolder.itemProp).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onPropsClick(aVoid));
                }
            } else if (holder instanceof OtherHeaderViewHolder) {
                // Other-user header. It binds the same profile fields as the own header but has no
                // check-in, reminder or shortcut entries.
                final OtherHeaderViewHolder otherHolder = (OtherHeaderViewHolder) holder;
                if (combineInfo != null && combineInfo.userInfoCount != null && combineInfo.userInfoCount.tag != null) {

                    final UserInfoCount.Tag tag = combineInfo.userInfoCount.tag;
                    if (!TextUtils.isEmpty(tag.portrait)) {
                        otherHolder.itemAvatar.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader2.loadImageWithCallback(context,
                                        ImageLoader2.buildResizedUrl(tag.portrait, otherHolder.itemAvatar.getMeasuredWidth(), otherHolder.itemAvatar.getMeasuredHeight()),
                                        R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon
                                        , new ImageLoadCallback(), otherHolder.itemAvatar);
                            }
                        });
                    } else {
                        otherHolder.itemAvatar.setImageResource(R.drawable.slidingmenu_user_icon);
                    }

                    if (!TextUtils.isEmpty(tag.nickName)) {
                        otherHolder.itemUserName.setText(tag.nickName);
                    } else {
                        otherHolder.itemUserName.setText("");
                    }

                    if (tag.tagList != null && tag.tagList.size() > 0) {
                        otherHolder.itemTag.setVisibility(View.VISIBLE);
                        if (tag.tagList.get(0).key.equals("guanliyuan")) {
                            // 管理员，特殊缩放
                            if (layoutParams == null) {
                                layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 28.0F), DensityUtils.dip2px(context, 12.0F));
                                layoutParams.leftMargin = DensityUtils.dip2px(context, 6.0F);
                                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            }
                            otherHolder.itemTag.setLayoutParams(layoutParams);
                            Picasso.with(context).load(tag.tagList.get(0).iconUrl).into(otherHolder.itemTag);
                        } else {
                            Picasso.with(context).load(tag.tagList.get(0).iconUrl).into(otherHolder.itemTag);
                        }
                    } else {
                        otherHolder.itemTag.setVisibility(View.GONE);
                    }

                    switch (tag.sex) {
                        case 0:
                            otherHolder.itemGender.setVisibility(View.GONE);
                            break;
                        case 1:
                            otherHolder.itemGender.setVisibility(View.VISIBLE);
                            otherHolder.itemGender.setImageResource(R.drawable.fragment_user_sex_boy);
                            break;
                        case 2:
                            otherHolder.itemGender.setVisibility(View.VISIBLE);
                            otherHolder.itemGender.setImageResource(R.drawable.fragment_user_sex_girl);
                            break;
                        default:
                            break;
                    }

                    otherHolder.itemRank.setVisibility(View.VISIBLE);
                    otherHolder.itemRank.setText("Lv" + tag.level);

                    if (EmptyUtils.isEmpty(tag.signature) && EmptyUtils.isEmpty(tag.vipinfo)) {
                        otherHolder.itemSignature.setText(context.getString(R.string.default_signature));
                    } else if (!EmptyUtils.isEmpty(tag.vipinfo)) {
                        otherHolder.itemSignature.setText(tag.vipinfo);
                    } else {
                        otherHolder.itemSignature.setText(tag.signature);
                    }

                    // Counts go into the dedicated count texts. The surrounding fan and follow
                    // layouts are the tap targets, and their handlers receive this bind's tag, so
                    // the lists open for this profile's tag.id.
                    otherHolder.itemFollowCount.setText("" + tag.attentionCount);
                    otherHolder.itemFanCount.setText("" + tag.fansCount);

                    // 他的粉丝
                    RxView.clicks(otherHolder.itemFansLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onOtherFansClick(tag, aVoid));
                    // 他的关注
                    RxView.clicks(otherHolder.itemFollowLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onOtherFollowClick(tag, aVoid));
                    // On another user's header, an avatar tap also just asks the listener to
                    // refresh.
                    RxView.clicks(otherHolder.itemAvatar).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onAvatarClick(aVoid));
                }
            } else if (holder instanceof TopicsViewHolder) {

                // A topic row is only created when getItemViewType found a non-empty list, and
                // that also implies combineInfo is non-null here.
                final TopicsViewHolder topicsHolder = (TopicsViewHolder) holder;
                if (combineInfo.circleHomeLoadEntity != null && combineInfo.circleHomeLoadEntity.data != null && combineInfo.circleHomeLoadEntity.data.data != null && combineInfo.circleHomeLoadEntity.data.data.size() > 0) {

                    // Row 0 is the header, so adapter position p maps to list index p − 1; for
                    // example, position 3 shows the topic at index 2.
                    final TopicsData topic = combineInfo.circleHomeLoadEntity.data.data.get(position - 1);
                    if (topic != null && topic.user != null) {

                        // Posted for the same reason as the header avatar: the measured size
                        // exists only after layout. The empty-avatar check runs inside the posted
                        // task as well.
                        topicsHolder.itemAvatar.post(new Runnable() {

                            @Override
                            public void run() {
                                if (!EmptyUtils.isEmpty(topic.user.avatar)) {
                                    ImageLoader2.loadImageWithCallback(context,
                                            ImageLoader2.buildResizedUrl(topic.user.avatar, topicsHolder.itemAvatar.getMeasuredWidth(), topicsHolder.itemAvatar.getMeasuredHeight()),
                                            R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon
                                            , new ImageLoadCallback(), topicsHolder.itemAvatar);
                                } else {
                                    topicsHolder.itemAvatar.setImageResource(R.drawable.slidingmenu_user_icon);
                                }
                            }
                        });

                        if (!EmptyUtils.isEmpty(topic.user.nickName)) {
                            topicsHolder.itemUserName.setText(topic.user.nickName);
                        } else {
                            topicsHolder.itemUserName.setText("");
                        }

                        // level is a string here. An empty or null level shows "Lv1" instead of a
                        // bare "Lv".
                        if (!TextUtils.isEmpty(topic.user.level)) {
                            topicsHolder.itemRank.setText("Lv" + topic.user.level);
                        } else {
                            topicsHolder.itemRank.setText("Lv1");
                        }

                        if (topic.user.tagList != null && topic.user.tagList.size() > 0) {
                            topicsHolder.itemTag.setVisibility(View.VISIBLE);

                            if (topic.user.tagList.get(0).key.equals("guanliyuan")) {
                                // 管理员，特殊缩放
                                if (layoutParams == null) {
                                    layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 28.0F), DensityUtils.dip2px(context, 12.0F));
                                    layoutParams.leftMargin = DensityUtils.dip2px(context, 6.0F);
                                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                                }
                                topicsHolder.itemTag.setLayoutParams(layoutParams);
                                Picasso.with(context).load(topic.user.tagList.get(0).iconUrl).into(topicsHolder.itemTag);
                            } else {
                                // Holders are recycled, so a row that earlier showed a
                                // "guanliyuan" tag would keep the shared small params. This branch
                                // restores the params captured from the layout in the holder's
                                // constructor.
                                topicsHolder.itemTag.setLayoutParams(topicsHolder.tagLayoutParams);
                                Picasso.with(context).load(topic.user.tagList.get(0).iconUrl).into(topicsHolder.itemTag);
                            }

                        } else {
                            topicsHolder.itemTag.setVisibility(View.GONE);
                        }
                    } else {
                        // A topic without user data only clears the name and shows the default
                        // avatar.
                        topicsHolder.itemUserName.setText("");
                        topicsHolder.itemAvatar.setImageResource(R.drawable.slidingmenu_user_icon);
                    }

                    // Both a missing isBest and isBest of 0 hide the badge. INVISIBLE keeps the
                    // badge's space, so the row layout does not shift between best and normal
                    // topics.
                    if (!EmptyUtils.isEmpty(topic.isBest)) {
                        if (topic.isBest == 0) {
                            topicsHolder.itemBestTopic.setVisibility(View.INVISIBLE);
                        } else {
                            topicsHolder.itemBestTopic.setVisibility(View.VISIBLE);
                        }
                    } else {
                        topicsHolder.itemBestTopic.setVisibility(View.INVISIBLE);
                    }

                    if (!EmptyUtils.isEmpty(topic.postedAt)) {
                        // postedAt is split on spaces. When its first part equals today's local
                        // date in yyyy-MM-dd form, only the second part is shown; any other date
                        // shows the whole postedAt string.
                        String[] sp = topic.postedAt.split(" ");
                        if (!EmptyUtils.isEmpty(sp) && !EmptyUtils.isEmpty(sp[0])) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String today = format.format(new Date(System.currentTimeMillis()));
                            if (sp[0].equals(today)) {
                                topicsHolder.itemTime.setText(sp[1]);
                            } else {
                                topicsHolder.itemTime.setText(topic.postedAt);
                            }
                        } else {
                            topicsHolder.itemTime.setText(topic.postedAt);
                        }
                    } else {
                        topicsHolder.itemTime.setText("");
                    }

                    if (!EmptyUtils.isEmpty(topic.praiseCount)) {
                        // Counts up to 999 show as they are. Larger ones show the full number
                        // followed by "+", so 1500 appears as "1500+".
                        if (topic.praiseCount <= 999) {
                            topicsHolder.itemPraise.setText("" + topic.praiseCount);
                        } else {
                            topicsHolder.itemPraise.setText(topic.praiseCount + "+");
                        }
                    } else {
                        topicsHolder.itemPraise.setText("0");
                    }

                    if (!EmptyUtils.isEmpty(topic.replyCount)) {
                        topicsHolder.itemComment.setText("" + topic.replyCount);
                    } else {
                        topicsHolder.itemComment.setText("0");
                    }

                    // The content line limit is reset to the layout's value on every bind, because
                    // the title's pre-draw check may have cut it to one line for an earlier topic
                    // shown in this recycled holder.
                    topicsHolder.itemContent.setMaxLines(topicsHolder.contentMaxLines);
                    if (!EmptyUtils.isEmpty(topic.title)) {
                        topicsHolder.itemTitle.setText(topic.title);
                        // Runs once, before the next draw of the title. When the title wraps to
                        // exactly two lines, the content is limited to one line. Returning true
                        // lets the draw go ahead.
                        topicsHolder.itemTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                topicsHolder.itemTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (topicsHolder.itemTitle.getLineCount() == 2) {
                                    topicsHolder.itemContent.setMaxLines(1);
                                }
                                return true;
                            }
                        });
                    } else {
                        topicsHolder.itemTitle.setText("");
                    }

                    if (!EmptyUtils.isEmpty(topic.content)) {
                        topicsHolder.itemContent.setEmojiText(topic.content);
                    } else {
                        topicsHolder.itemContent.setEmojiText("");
                    }

                    // With no images, both the video area and the image strip are hidden.
                    if (topic.imageList == null || topic.imageList.size() == 0) {
                        topicsHolder.itemVideoLayout.setVisibility(View.GONE);
                        topicsHolder.itemImageLayout.setVisibility(View.GONE);
                    } else {
                        // With three or more images, only the first three are drawn as 300×300
                        // thumbnails. The third one carries a count label with the total; for
                        // example, 7 images give three thumbnails, the last labelled "共7张".
                        if (topic.imageList.size() >= 3) {

                            topicsHolder.itemVideoLayout.setVisibility(View.GONE);
                            topicsHolder.itemImageLayout.setVisibility(View.VISIBLE);
                            // The strip is emptied first because the holder may still contain
                            // thumbnails from the topic it showed before.
                            topicsHolder.itemImageLayout.removeAllViews();
                            for (int i = 0; i < topic.imageList.size() && i <= 2; i++) {
                                final View item = LayoutInflater.from(context).inflate(R.layout.item_recent_topic_img, null);
                                ImageView imageView = (ImageView) item.findViewById(R.id.item_recent_topic_imgs);
                                TextView textView = (TextView) item.findViewById(R.id.item_recent_topic_img_count);
                                textView.setVisibility(View.GONE);

                                ImageLoader2.loadImage(context,
                                        ImageLoader2.buildThumbnailUrl(topic.imageList.get(i).fileUrl, 300, 300, 15),
                                        R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, imageView);

                                if (i == 2) {
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText("共" + topic.imageList.size() + "张");
                                }
                                topicsHolder.itemImageLayout.addView(item);
                            }
                        } else {
                            // Exactly one entry whose type is "video" switches to the video area,
                            // which loads the entry's thumbUrl rather than its fileUrl. It is
                            // sized from the thumbnail view's current measurement.
                            if (topic.imageList.size() == 1 && !TextUtils.isEmpty(topic.imageList.get(0).type) && topic.imageList.get(0).type.equals("video") ) {
                                topicsHolder.itemVideoLayout.setVisibility(View.VISIBLE);
                                topicsHolder.itemImageLayout.setVisibility(View.GONE);

                                ImageLoader2.loadImage(context,
                                        ImageLoader2.buildThumbnailUrl(topic.imageList.get(0).thumbUrl, topicsHolder.itemVideoThumb.getMeasuredWidth(), topicsHolder.itemVideoThumb.getMeasuredHeight(), 15),
                                        R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, topicsHolder.itemVideoThumb);
                            } else {
                                topicsHolder.itemVideoLayout.setVisibility(View.GONE);
                                topicsHolder.itemImageLayout.setVisibility(View.VISIBLE);
                                topicsHolder.itemImageLayout.removeAllViews();
                                // One or two images, or a single entry that is not a video, are
                                // all shown, with no count label.
                                for (int i = 0; i < topic.imageList.size(); i++) {
                                    final View item = LayoutInflater.from(context).inflate(R.layout.item_recent_topic_img, null);
                                    ImageView imageView = (ImageView) item.findViewById(R.id.item_recent_topic_imgs);
                                    TextView textView = (TextView) item.findViewById(R.id.item_recent_topic_img_count);
                                    textView.setVisibility(View.GONE);

                                    ImageLoader2.loadImage(context,
                                            ImageLoader2.buildThumbnailUrl(topic.imageList.get(i).fileUrl, imageView.getMeasuredWidth(), imageView.getMeasuredHeight(), 15),
                                            R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, imageView);

                                    topicsHolder.itemImageLayout.addView(item);
                                }
                            }
                        }
                    }
                    //判断是否是自己的 即是否有权限 可以删除话题
                    if (mode == 51 &&
                            !TextUtils.isEmpty(UserManager2.getInstance().getUserId()) &&
                            !TextUtils.isEmpty(topic.authorId)) {
                        // The delete button shows only on the own-profile page (mode 51), when
                        // both ids are non-empty and authorId equals the logged-in user id from
                        // UserManager2. Every other case hides it. The delete tap below passes the
                        // position captured at this bind.
                        if (UserManager2.getInstance().getUserId().equals(topic.authorId)) {
                            topicsHolder.itemDelete.setVisibility(View.VISIBLE);
                        } else {
                            topicsHolder.itemDelete.setVisibility(View.GONE);
                        }
                    } else {
                        topicsHolder.itemDelete.setVisibility(View.GONE);
                    }

                    // 话题，删除
                    RxView.clicks(topicsHolder.itemDelete).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onTopicDeleteClick(topic, position, aVoid));
                    // 话题，点击
                    RxView.clicks(topicsHolder.itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onTopicClick(topic, aVoid));
                }

                // 最后一项底部留出一块空白
                if (position == getItemCount() - 1) {
                    // Only the row at the last adapter position shows the bottom spacer. This
                    // check sits outside the data check, so it is applied to every topic holder.
                    topicsHolder.itemBlank.setVisibility(View.VISIBLE);
                } else {
                    topicsHolder.itemBlank.setVisibility(View.GONE);
                }
            } else if (holder instanceof EmptyViewHolder) {
                // The empty-state row needs no data; its layout is shown as inflated.
                final EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            }
        } catch (NumberFormatException | IllegalStateException | IndexOutOfBoundsException | NullPointerException e) {

        }
    }

    /**
     * ** 点击事件业务 **
     */

    /**
     * 签到点击
     */
    final void onCheckInClick(Void aVoid) {
        // All listener-forwarding handlers do nothing while no listener is set.
        if (listener != null) {
            listener.onCheckInClick();
        }
    }

    /**
     * 刷新点击
     */
    final void onHeaderClick(Void aVoid) {
        // A tap on the own header's avatar maps to a refresh request.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * 用户名点击
     */
    final void onNameClick(Void aVoid) {
        // Despite its handler name, the name tap forwards to listener.onRemindClick.
        if (listener != null) {
            listener.onRemindClick();
        }
    }

    /**
     * 我的粉丝点击
     */
    final void onMyFansClick(Void aVoid) {
        // Opens the fan list for the logged-in user's id from UserManager2, not for the id in the
        // bound tag.
        AttentionActivity.start(context, "我的粉丝", UserManager2.getInstance().getUserId());
    }

    /**
     * 我的关注点击
     */
    final void onMyFollowClick(Void aVoid) {
        AttentionActivity.start(context, "我的关注", UserManager2.getInstance().getUserId());
    }

    /**
     * 我的收藏点击
     */
    final void onCollectClick(Void aVoid) {
        MineCollectActivity.start(context);
    }

    final void onRemindClick(Void aVoid) {
        // Logged-in users get the notification screen, which is handed the latest messageEntity
        // set on this adapter; everyone else is sent to login. The mall and props entries follow
        // the same rule.
        if (UserManager2.getInstance().isLogin()) {
            NotificationActivity.start(context, messageEntity);
        } else {
            LoginActivity.start(context);
        }
    }

    /**
     * 我的球员点击
     */
    final void onPlayersClick(Void aVoid) {
        if (listener != null) {
            listener.onPlayersClick();
        }
    }

    /**
     * 我的商城
     */
    final void onMallClick(Void aVoid) {
        if (UserManager2.getInstance().isLogin()) {
            MyMallActivity.start(context);
        } else {
            LoginActivity.start(context);
        }
    }

    /**
     * 我的道具
     */
    final void onPropsClick(Void aVoid) {
        if (UserManager2.getInstance().isLogin()) {
            UserPropsActivity.start(context);
        } else {
            LoginActivity.start(context);
        }
    }

    /**
     * 他的粉丝点击
     */
    final void onOtherFansClick(UserInfoCount.Tag tag, Void aVoid) {
        // tag is the one captured when the other-user header was bound, so the list opens for that
        // profile's id.
        OtherAttentionActivity.start(context, " • 他的粉丝", tag.id);
    }

    /**
     * 他的关注点击
     */
    void onOtherFollowClick(UserInfoCount.Tag tag, Void aVoid) {
        OtherAttentionActivity.start(context, " • 他的关注", tag.id);
    }

    /**
     * 头像点击
     */
    void onAvatarClick(Void aVoid) {
        // Other-user avatar taps, like own-header avatar taps, only ask the listener to refresh.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * 删除话题
     */
    final void onTopicDeleteClick(TopicsData data, int position, Void aVoid) {
        // position is the adapter position from the bind, so the list index of the topic is one
        // less, because row 0 is the header.
        if (listener != null) {
            listener.onTopicDelete(data, position);
        }
    }

    /**
     * 话题点击
     */
    void onTopicClick(TopicsData data, Void aVoid) {
        // Hands over the topic object captured at bind time rather than looking it up again by
        // position.
        if (listener != null) {
            listener.onTopicClick(data);
        }
    }

    @Override
    public int getItemCount() {

        // With topics, the count is the topic count plus one for the header; for example, 5 topics
        // give 6 rows. With no combined info or an empty list, it stays 2: header plus empty row.
        if (combineInfo != null) {
            return combineInfo.circleHomeLoadEntity != null && combineInfo.circleHomeLoadEntity.data != null && combineInfo.circleHomeLoadEntity.data.data != null && combineInfo.circleHomeLoadEntity.data.data.size() > 0 ?
                    combineInfo.circleHomeLoadEntity.data.data.size() + 1 : 2;
        }
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same empty-list test as getItemCount, so position 1 is the empty row exactly
        // when getItemCount returned 2 for lack of topics.
        if (position == 0) {
            return headerViewType;
        } else {
            return (combineInfo == null ||
                    combineInfo.circleHomeLoadEntity == null ||
                    combineInfo.circleHomeLoadEntity.data == null ||
                    combineInfo.circleHomeLoadEntity.data.data == null ||
                    combineInfo.circleHomeLoadEntity.data.data.size() == 0 ? emptyViewType : topicViewType);
        }
    }

    /**
     * The fields are filled by the generated ViewBinder during ButterKnife.bind in the
     * constructor, before the adapter ever binds data.
     */
    static class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_my_center_sign)
        TextView itemSign;
        @Bind(R.id.item_my_center_head)
        CircleImageView itemAvatar;
        @Bind(R.id.item_my_center_username)
        TextView itemUserName;
        @Bind(R.id.item_my_center_user_tag)
        ImageView itemTag;
        @Bind(R.id.item_my_center_gender)
        ImageView itemGender;
        @Bind(R.id.item_my_center_user_rank)
        TextView itemRank;
        @Bind(R.id.item_my_center_signature)
        TextView itemSignature;
        @Bind(R.id.item_my_center_fans)
        TextView itemFans;
        @Bind(R.id.item_my_center_follow)
        TextView itemFollow;
        @Bind(R.id.item_my_center_collect)
        TextView itemCollect;
        @Bind(R.id.item_my_center_players)
        TextView itemPlayers;
        @Bind(R.id.item_my_center_remind)
        FrameLayout itemRemind;
        @Bind(R.id.item_my_center_remind_text)
        TextView itemRemindText;
        @Bind(R.id.item_message_count)
        TextView itemMessageCount;
        @Bind(R.id.item_my_center_mall)
        TextView itemMall;
        @Bind(R.id.item_my_center_props)
        TextView itemProp;

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its fan and follow entries are layouts with separate count texts, unlike the own header,
     * where the count texts are themselves tappable.
     */
    static class OtherHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_other_center_head)
        CircleImageView itemAvatar;
        @Bind(R.id.item_other_center_username)
        TextView itemUserName;
        @Bind(R.id.item_other_center_user_tag)
        ImageView itemTag;
        @Bind(R.id.item_other_center_gender)
        ImageView itemGender;
        @Bind(R.id.item_other_center_user_rank)
        TextView itemRank;
        @Bind(R.id.item_other_center_signature)
        TextView itemSignature;
        @Bind(R.id.item_other_center_fan)
        LinearLayout itemFansLayout;
        @Bind(R.id.item_other_center_fan_count)
        TextView itemFanCount;
        @Bind(R.id.item_other_center_follow)
        LinearLayout itemFollowLayout;
        @Bind(R.id.item_other_center_follow_count)
        TextView itemFollowCount;

        public OtherHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Recycled across topics, so every visible field must be set or reset on each bind.
     */
    static class TopicsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_user_center_topic_avatar)
        CircleImageView itemAvatar;
        @Bind(R.id.item_user_center_topic_username)
        TextView itemUserName;
        @Bind(R.id.item_user_center_topic_rank)
        TextView itemRank;
        @Bind(R.id.item_user_center_topic_time)
        TextView itemTime;
        @Bind(R.id.item_user_center_topic_tag)
        ImageView itemTag;
        @Bind(R.id.item_user_center_topic_best)
        TextView itemBestTopic;
        @Bind(R.id.item_user_center_topic_title)
        TextView itemTitle;
        @Bind(R.id.item_user_center_topic_content)
        EmojiTextView itemContent;
        @Bind(R.id.item_user_center_topic_image)
        LinearLayout itemImageLayout;
        @Bind(R.id.item_user_center_topic_paise)
        TextView itemPraise;
        @Bind(R.id.item_user_center_topic_comment)
        TextView itemComment;
        @Bind(R.id.item_user_center_topic_delete)
        TextView itemDelete;
        @Bind(R.id.fragment_circle_item_invitation_thumbimage)
        ImageView itemVideoThumb;
        @Bind(R.id.fragment_circle_item_invitation_videolayout)
        PercentRelativeLayout itemVideoLayout;

        @Bind(R.id.bottom_blank)
        View itemBlank;

        /**
         * Layout defaults read right after binding, before any topic changes them.
         * onBindViewHolder restores them on reuse: tagLayoutParams for non-"guanliyuan" tags, and
         * contentMaxLines before the title check.
         */
        ViewGroup.LayoutParams tagLayoutParams;
        int contentMaxLines;

        public TopicsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tagLayoutParams = itemTag.getLayoutParams();
            contentMaxLines = itemContent.getMaxLines();
        }
    }

    /**
     * Holder for the row shown when there are no topics.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvEmptyInfo)
        TextView itemEmptyTextView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks the adapter cannot handle itself. Refresh, check-in, players, the name tap's
     * remind request, and topic open and delete are all forwarded here, with delete getting the
     * bind-time adapter position.
     */
    public interface UserCenterListener {

        void onRefresh();

        void onTopicClick(TopicsData data);

        void onTopicDelete(TopicsData data, int position);

        void onRemindClick();

        void onCheckInClick();

        void onPlayersClick();
    }
}
