/*
 * Binds circle topics of type CircleHomeLoadEntity.Data.TopicsData into list rows inflated from
 * fragment_circle_item. Each row shows the author's icon and name, the post time, a best badge,
 * the praise and reply counts, the title, emoji content and up to three thumbnails. initItemView
 * reads the item at position from the base class's libraryAdapterList. Each image load is posted
 * to its target view, so measured sizes exist when the scaled URL is built. Taps on a row, on the
 * author icon or on the author name go to a CircleListener through the position stored in each
 * view's tag. Clear empties the list and refreshes it.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.employ.library.util.CheckUtil;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;
import com.cymevio.shenhua.ui.common.BaseAdapter;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;
import com.cymevio.shenhua.util.PicassoManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 圈聊
 */
public class RecentNewsAdapter extends BaseAdapter<CircleHomeLoadEntity.Data.TopicsData> {
    /**
     * May be null. Every click handler checks it before calling.
     */
    private CircleListener listener;

    public RecentNewsAdapter(Context ctx, CircleListener listener) {
        super(ctx);
        this.listener=listener;
    }

    /**
     * Empties the shared libraryAdapterList and notifies the list, so the rows disappear at once.
     */
    public void Clear(){
        libraryAdapterList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getItemView() {
        // Inflated without a parent, so the layout_* attributes on the root of the XML are not
        // applied against the list.
        return View.inflate(ctx, R.layout.fragment_circle_item, null);
    }

    @Override
    public void initItemView(final int position, View view, ViewGroup viewGroup) {
        // Rows are reused, so most branches below set text, visibility or an image on both the
        // filled and the empty path. A branch that skipped its reset would keep showing the row
        // that was bound to this view earlier.
        super.initItemView(position, view, viewGroup);

        //item点击
        final LinearLayout fragment_circle_item_lLay = (LinearLayout) view.findViewById(R.id.fragment_circle_item_lLay);

        //用户头像
        final ImageView fragment_circle_item_user_icon = (ImageView) view.findViewById(R.id.fragment_circle_item_user_icon);
        //用户名称
        TextView fragment_circle_item_username = (TextView) view.findViewById(R.id.fragment_circle_item_username);
        //发表楼主时间
        TextView fragment_circle_item_time = (TextView) view.findViewById(R.id.fragment_circle_item_time);
        //评论(点赞)多少
        TextView fragment_circle_item_like = (TextView) view.findViewById(R.id.fragment_circle_item_like);
        //回复评论
        TextView fragment_circle_item_reply = (TextView) view.findViewById(R.id.fragment_circle_item_reply);
        //帖子精品
        TextView fragment_circle_item_invitation_best = (TextView) view.findViewById(R.id.fragment_circle_item_invitation_best);
        //帖子图片
        final ImageView fragment_circle_item_invitation_images1 = (ImageView) view.findViewById(R.id.fragment_circle_item_invitation_images1);
        final ImageView fragment_circle_item_invitation_images2 = (ImageView) view.findViewById(R.id.fragment_circle_item_invitation_images2);
        final ImageView fragment_circle_item_invitation_images3 = (ImageView) view.findViewById(R.id.fragment_circle_item_invitation_images3);
        TextView fragment_circle_item_invitation_more = (TextView) view.findViewById(R.id.fragment_circle_item_invitation_more);
        //帖子标题
        final TextView fragment_circle_item_invitation_title = (TextView) view.findViewById(R.id.fragment_circle_item_invitation_title);
        //帖子内容
        final EmojiTextView fragment_circle_item_invitation_content = (EmojiTextView) view.findViewById(R.id.fragment_circle_item_invitation_content);
        LinearLayout fragment_circle_item_invitation_image= (LinearLayout) view.findViewById(R.id.fragment_circle_item_invitation_image);
        // Captured as final so the posted runnables load the images of this bind's topic, whatever
        // position the view is bound to when they run.
        final CircleHomeLoadEntity.Data.TopicsData item = libraryAdapterList.get(position);

        //用户信息
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).user)){
            //用户头像
            fragment_circle_item_user_icon.post(new Runnable() {
                @Override
                public void run() {
                    if (!CheckUtil.isEmpty(item.user.avatar)){

                            ClubApp.getScaledImageUrl(item.user.avatar,
                                    fragment_circle_item_user_icon.getMeasuredWidth(), fragment_circle_item_user_icon.getMeasuredHeight());
                            PicassoManager.setImage(ctx,ClubApp.getScaledImageUrl(item.user.avatar,
                                    fragment_circle_item_user_icon.getMeasuredWidth(), fragment_circle_item_user_icon.getMeasuredHeight()),
                                    R.drawable.slidingmenu_user_icon,R.drawable.slidingmenu_user_icon,
                                    fragment_circle_item_user_icon);
                    }else {
                        fragment_circle_item_user_icon.setImageResource(R.drawable.slidingmenu_user_icon);
                    }

                }
            });


            //用户名称
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).user.nickName)){
                // Recycled rows need the else branch to clear the name; otherwise a previous
                // author's name would remain.
                fragment_circle_item_username.setText(libraryAdapterList.get(position).user.nickName);
            }else {
                fragment_circle_item_username.setText("");
            }
        }else {
            // With no user, the name is cleared and the default icon is set in a posted runnable,
            // so it runs after any avatar runnable posted by an earlier bind.
            fragment_circle_item_username.setText("");
            fragment_circle_item_user_icon.post(new Runnable() {
                @Override
                public void run() {
                    fragment_circle_item_user_icon.setImageResource(R.drawable.slidingmenu_user_icon);
                }
            });
        }

        //是否是精华图标显示isBest
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).isBest)){
            // A null isBest hides the badge, and so does 0. Any other value shows it.
            if (libraryAdapterList.get(position).isBest == 0){
                fragment_circle_item_invitation_best.setVisibility(View.GONE);
            }else {
                fragment_circle_item_invitation_best.setVisibility(View.VISIBLE);
            }
        }else {
            fragment_circle_item_invitation_best.setVisibility(View.GONE);
        }

        //帖子时间： 对于当前日期的帖子不显示年月日，显示时分
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).postedAt)){
           // postedAt is split on spaces into a date part and, when present, a time part after it.
           String [] sp=libraryAdapterList.get(position).postedAt.split(" ");
            if (!CheckUtil.isEmpty(sp) && !CheckUtil.isEmpty(sp[0])){
                // A new formatter per bind uses the device's default time zone, so "today" follows
                // the device clock and calendar.
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());
                String   str = formatter.format(curDate);
                // The time part alone is shown only when the date part equals today's yyyy-MM-dd
                // and a second part exists. Another day, or a value without a space, shows the
                // full postedAt string.
                if (sp[0].equals(str) && sp.length > 1){
                    fragment_circle_item_time.setText(sp[1]);
                }else {
                    fragment_circle_item_time.setText(libraryAdapterList.get(position).postedAt);
                }
            }else {
                // An empty first part, as with a leading space, also falls back to the full
                // string.
                fragment_circle_item_time.setText(libraryAdapterList.get(position).postedAt);
            }
        }else {
            fragment_circle_item_time.setText("");
        }

        //评论(点赞)总数
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).praiseCount)) {
            // The count is turned into text as it is, and a null count shows 0. The reply count
            // below follows the same rule.
            fragment_circle_item_like.setText(libraryAdapterList.get(position).praiseCount + ""); //点赞

        } else {
            fragment_circle_item_like.setText("0"); //点赞
        }

        //回复总数
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).replyCount)){
            fragment_circle_item_reply.setText(libraryAdapterList.get(position).replyCount + "");
        }else {
            fragment_circle_item_reply.setText("0");
        }

        //帖子标题
        fragment_circle_item_invitation_content.setMaxLines(Integer.MAX_VALUE);
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).title)){
            fragment_circle_item_invitation_title.setText(libraryAdapterList.get(position).title);
            //标题占两行时内容只显示一行
            ViewTreeObserver vto = fragment_circle_item_invitation_title.getViewTreeObserver();
            // The title's line count is only known after layout, so it is read in a pre-draw
            // listener that removes itself on its first call. Exactly two title lines cut the
            // content to one line; one line, or three and more, leave the content unlimited.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    fragment_circle_item_invitation_title.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (fragment_circle_item_invitation_title.getLineCount()==2) {
                        fragment_circle_item_invitation_content.setMaxLines(1);
                    }
                    // Returning true lets this frame proceed. The new max-lines value applies
                    // through the layout that setMaxLines requests.
                    return true;
                }
            });
        }else {
            fragment_circle_item_invitation_title.setText("");
        }

        //帖子内容
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).content)){
            // setEmojiText is used for both cases so the emoji view renders the content, and an
            // empty string clears a reused row.
            fragment_circle_item_invitation_content.setEmojiText(libraryAdapterList.get(position).content);
        }else {
            fragment_circle_item_invitation_content.setEmojiText("");
        }

        //帖子图片
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).imageList)){
            fragment_circle_item_invitation_image.setVisibility(View.VISIBLE);

            // Three or more images fill all three slots and show the total count; for example,
            // five images load the first three and show the text 5张.
            if (libraryAdapterList.get(position).imageList.size() >= 3){
                //数量
                fragment_circle_item_invitation_more.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images1.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images2.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images3.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_more.setText(libraryAdapterList.get(position).imageList.size() + "张");
                // Each slot gets its own posted runnable, and each runnable reads its image by
                // fixed index 0, 1 or 2 from the captured item.
                fragment_circle_item_invitation_images1.post(new Runnable() {
                    @Override
                    public void run() {

                            // The slot size is read when the runnable runs, after the slot has been
                            // laid out.
                            PicassoManager.setImage(ctx, ClubApp.getScaledImageUrl(item.imageList.get(0).fileUrl,
                                    fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                    R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon,
                                    fragment_circle_item_invitation_images1);

                    }
                });

                // The second and third slots are scaled to the first slot's measured size, so all
                // three requests use the same width and height.
                fragment_circle_item_invitation_images2.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx,ClubApp.getScaledImageUrl(item.imageList.get(1).fileUrl,
                                fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon,R.drawable.circle_list_topics_icon,
                                fragment_circle_item_invitation_images2);
                    }
                });

                fragment_circle_item_invitation_images3.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx,ClubApp.getScaledImageUrl(item.imageList.get(2).fileUrl,
                                fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon,
                                fragment_circle_item_invitation_images3);
                    }
                });

            }else if (libraryAdapterList.get(position).imageList.size() == 2){
                // With two images, the third slot and the count text are hidden, and both
                // remaining slots are made visible again in case a reused row had hidden them.
                fragment_circle_item_invitation_more.setVisibility(View.GONE);
                fragment_circle_item_invitation_images3.setVisibility(View.GONE);
                fragment_circle_item_invitation_images2.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images1.setVisibility(View.VISIBLE);

                fragment_circle_item_invitation_images1.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx,ClubApp.getScaledImageUrl(item.imageList.get(0).fileUrl,
                                fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon,R.drawable.circle_list_topics_icon,
                                fragment_circle_item_invitation_images1);
                    }
                });

                fragment_circle_item_invitation_images2.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx,ClubApp.getScaledImageUrl(item.imageList.get(1).fileUrl,
                                fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon,R.drawable.circle_list_topics_icon,
                                fragment_circle_item_invitation_images2);
                    }
                });

            }else if (libraryAdapterList.get(position).imageList.size() == 1){
                // With one image, only the first slot stays visible; the other two slots and the
                // count text are hidden.
                fragment_circle_item_invitation_more.setVisibility(View.GONE);
                fragment_circle_item_invitation_images3.setVisibility(View.GONE);
                fragment_circle_item_invitation_images2.setVisibility(View.GONE);
                fragment_circle_item_invitation_images1.setVisibility(View.VISIBLE);

                fragment_circle_item_invitation_images1.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx,ClubApp.getScaledImageUrl(item.imageList.get(0).fileUrl,
                                fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon,R.drawable.circle_list_topics_icon,
                                fragment_circle_item_invitation_images1);
                    }
                });
            }

        }else {
            fragment_circle_item_invitation_image.setVisibility(View.GONE);
        }

        // The position goes into the tag and is parsed back on click, so the listener gets the
        // item that the list holds at tap time for the position this view was last bound to.
        fragment_circle_item_lLay.setTag(position);
        fragment_circle_item_lLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // getTag() + "" turns the Integer tag into a string, and parseInt turns it
                    // back into the index.
                    listener.ItemOnClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });

        fragment_circle_item_user_icon.setTag(position);
        // The icon and the name both call UserIconOnclick with the whole topic, so tapping either
        // triggers the same author action.
        fragment_circle_item_user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.UserIconOnclick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });

        fragment_circle_item_username.setTag(position);
        fragment_circle_item_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.UserIconOnclick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });


    }

    /**
     * Both callbacks receive the full topic rather than only its user, so the handler can read the
     * author and the post from one object.
     */
    public interface CircleListener{
        public void ItemOnClick(CircleHomeLoadEntity.Data.TopicsData topicsData);
        public void UserIconOnclick(CircleHomeLoadEntity.Data.TopicsData topicsData);
    }
}
