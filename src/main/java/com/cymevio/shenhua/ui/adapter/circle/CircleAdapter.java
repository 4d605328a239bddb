/*
 * Shows a list of circle topics in a RecyclerView, one row per topic, and turns taps on a row into
 * calls on a CircleItemListener. onBindViewHolder hands each position to bindItem, which fills in
 * the author, tag, badges, time and counts. It then picks one of four media layouts from the
 * topic's image list: three or more images, two images, one video, or one image. Avatar and image
 * loads are posted to their views so the measured sizes can shape the thumbnail URLs, and an image
 * becomes clickable only after its load succeeds. The topic list, the sort type and the listener
 * are shared by all rows and read at bind time.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.circle.CircleHomeEntity;
import com.cymevio.shenhua.ui.activity.video.VideoPlayNCacheActivity;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;
import com.cymevio.shenhua.ui.view.CircleImageView;
import com.cymevio.shenhua.ui.view.FullVideoView;
import com.cymevio.shenhua.ui.view.RoundProgressBar;
import com.cymevio.shenhua.ui.view.percentlayoutextends.PercentRelativeLayout;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.image.ImageLoadCallback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.ViewHolder> {

    /**
     * Backing list read by getItemCount and bindItem. replaceTopics changes this very object in
     * place, so a list handed in by a caller changes along with it.
     */
    private List<CircleHomeEntity.CircleData.Topics.TopicsData> topics;
    private Activity context;
    /**
     * Chooses which timestamp rows show: "updated_at" selects updatedAt, and any other value,
     * including never set, selects createdAt.
     */
    private String sortType;
    /**
     * Read when a row is bound. Rows bound while it is null get no row, avatar, name or reply
     * handlers. Image taps check it again at click time.
     */
    CircleItemListener listener;

    /**
     * Callbacks for row taps. onUserSelected serves both the avatar and the name. onImageClicked
     * receives the tapped slot index, that slot's sized thumbnail URL, the topic's list of full
     * file URLs, and the tapped view.
     */
    public interface CircleItemListener {
        void onUserSelected(CircleHomeEntity.CircleData.Topics.TopicsData topic);

        void onReplyRequested(CircleHomeEntity.CircleData.Topics.TopicsData topic);

        void onTopicSelected(CircleHomeEntity.CircleData.Topics.TopicsData topic);

        void onImageClicked(int imageIndex, String url, ArrayList<String> urls, ImageView view);
    }

    /**
     * Keeps the given list itself, not a copy; getItemCount and replaceTopics both work on it
     * directly.
     */
    public CircleAdapter(Activity context, List<CircleHomeEntity.CircleData.Topics.TopicsData> topics) {
        this.context = context;
        this.topics = topics;
    }

    public void setCircleListener(CircleItemListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps in a new list reference and redraws all rows from it.
     */
    public void setTopics(List<CircleHomeEntity.CircleData.Topics.TopicsData> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    /**
     * Clears the held list and refills it from the argument, so the adapter keeps the same list
     * object it had before.
     */
    public void replaceTopics(List<CircleHomeEntity.CircleData.Topics.TopicsData> topics) {
        this.topics.clear();
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    /**
     * Null or empty values are ignored and the previous choice stays. Only another non-empty value
     * changes the order used for timestamps.
     */
    public void setSortType(String sortType) {
        if (!TextUtils.isEmpty(sortType)) {
            this.sortType = sortType;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The same row layout is used whatever the viewType. Passing false for attachToRoot lets the
     * RecyclerView attach the row itself.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.fragment_circle_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Sets the row's views from the topic at position, covering both the shown and the hidden
     * states, because a recycled row may still show an earlier topic. It returns without touching
     * the row when topics is empty.
     */
    public void bindItem(final ViewHolder holder, final int position) {
        if (EmptyUtils.isEmpty(topics)) {
            return;
        }
        final CircleHomeEntity.CircleData.Topics.TopicsData item = topics.get(position);
        if (!EmptyUtils.isEmpty(item.user)) {
            // Posting defers the avatar load, so the measured width and height used for the
            // thumbnail URL are read after the icon has been laid out rather than during binding.
            holder.userIcon.post(() -> loadUserAvatar(item, holder));
            if (!EmptyUtils.isEmpty(item.user.nickName)) {
                holder.userName.setText(item.user.nickName);
            } else {
                holder.userName.setText("");
            }
            if (!EmptyUtils.isEmpty(item.user.tagList)) {
                // Only the first tag is used. A "guanliyuan" key gets a fixed 28 by 12 dp icon
                // with a 6 dp left margin, centred vertically. Other keys keep whatever layout
                // params the tag view already has.
                if (item.user.tagList.get(0).key.equals("guanliyuan")) {
                    holder.itemTag.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 28.0F), DensityUtils.dip2px(context, 12.0F));
                    layoutParams.leftMargin = DensityUtils.dip2px(context, 6.0F);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    holder.itemTag.setLayoutParams(layoutParams);
                    com.squareup.picasso.Picasso.with(context).load(item.user.tagList.get(0).iconUrl).into(holder.itemTag);
                } else {
                    holder.itemTag.setVisibility(View.VISIBLE);
                    com.squareup.picasso.Picasso.with(context).load(item.user.tagList.get(0).iconUrl).into(holder.itemTag);
                }
            } else {
                holder.itemTag.setVisibility(View.GONE);
            }
        } else {
            holder.userName.setText("");
            // Without a user, the default icon is set at once and no deferred load is queued.
            holder.userIcon.setImageResource(R.drawable.slidingmenu_user_icon);
            holder.itemTag.setVisibility(View.GONE);
        }
        // Any non-zero isBest shows the badge, while only an isLock of exactly 1 shows the lock.
        if (item.isBest == 0) {
            holder.best.setVisibility(View.GONE);
        } else {
            holder.best.setVisibility(View.VISIBLE);
        }
        if (item.isLock == 1) {
            holder.itemLock.setVisibility(View.VISIBLE);
        } else {
            holder.itemLock.setVisibility(View.GONE);
        }
        // For example, with sortType "updated_at" and an updatedAt value, the time shows that
        // value relative to now through DateUtil. With sortType null or "created_at", createdAt is
        // used instead. A missing value in the chosen field clears the text rather than falling
        // back to the other field.
        if (!TextUtils.isEmpty(sortType) && sortType.equals("updated_at")) {
            if (!EmptyUtils.isEmpty(item.updatedAt)) {
                holder.itemTime.setText(DateUtil.formatRelativeFromString(item.updatedAt));
            } else {
                holder.itemTime.setText("");
            }
        } else {
            if (!EmptyUtils.isEmpty(item.createdAt)) {
                holder.itemTime.setText(DateUtil.formatRelativeFromString(item.createdAt));
            } else {
                holder.itemTime.setText("");
            }
        }
        // Appending an empty string turns the counts into text; passing an int to setText would
        // instead look it up as a string resource id.
        holder.itemLike.setText(item.praiseCount + "");
        holder.circleItemReply.setText(item.replyCount + "");
        // A reused row may still hold the one-line limit of a two-line title shown before.
        holder.content.setMaxLines(Integer.MAX_VALUE);
        if (!EmptyUtils.isEmpty(item.title)) {
            holder.title.setText(item.title);
            // The title's line count is only known after layout, so the check waits for the next
            // pre-draw. The listener removes itself first so it runs once per bind, and its true
            // result lets that frame draw.
            holder.title.getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            holder.title.getViewTreeObserver().removeOnPreDrawListener(this);
                            return limitContentLines(holder);
                        }
                    });
        } else {
            holder.title.setText("");
        }
        if (!EmptyUtils.isEmpty(item.content)) {
            holder.content.setEmojiText(item.content);
        } else {
            holder.content.setEmojiText("");
        }
        // Built fresh on each bind and captured by this row's click handlers, so each row passes
        // its own list of URLs.
        final ArrayList<String> urls = new ArrayList<>();
        if (!EmptyUtils.isEmpty(item.imageList)) {
            holder.itemImage.setVisibility(View.VISIBLE);
            // Observable.from over a list emits synchronously, so urls is complete before any
            // image handler is set up. Entries with an empty fileUrl are skipped. For files a,
            // empty, c the list becomes [a, c], and its positions no longer match imageList.
            rx.Observable.from(item.imageList).subscribe(imageList -> addImageUrl(urls, imageList), CircleAdapter::ignoreImageListError);
            // With three or more images, only the first three are shown, plus a count. For five
            // images, itemMore reads 5 followed by the fixed suffix.
            if (item.imageList.size() >= 3) {
                holder.videoLayout.setVisibility(View.GONE);
                holder.itemMore.setVisibility(View.VISIBLE);
                holder.itemImage1.setVisibility(View.VISIBLE);
                holder.itemImage2.setVisibility(View.VISIBLE);
                holder.itemImage3.setVisibility(View.VISIBLE);
                holder.itemMore.setText(item.imageList.size() + "张");
                // A one-element array lets the posted load store the computed thumbnail URL where
                // the later click handler can read it.
                final String[] picture = new String[1];
                // Subscribing installs a do-nothing click listener on the view, replacing one left
                // by an earlier topic in this row. Taps are therefore ignored until this topic's
                // image finishes loading.
                com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage1).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(CircleAdapter::ignoreThreeImageRowFirstClick, CircleAdapter::ignoreThreeImageRowFirstClickError);
                holder.itemImage1.post(() -> loadFirstImage(picture, item, holder, urls));
                com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage2).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(CircleAdapter::ignoreThreeImageRowSecondClick, CircleAdapter::ignoreThreeImageRowSecondClickError);
                holder.itemImage2.post(() -> loadSecondImage(item, holder, picture, urls));
                com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage3).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(CircleAdapter::ignoreThreeImageRowThirdClick, CircleAdapter::ignoreThreeImageRowThirdClickError);
                holder.itemImage3.post(() -> loadThirdImage(item, holder, picture, urls));
            } else if (item.imageList.size() == 2) {
                holder.videoLayout.setVisibility(View.GONE);
                holder.itemMore.setVisibility(View.GONE);
                holder.itemImage3.setVisibility(View.GONE);
                holder.itemImage2.setVisibility(View.VISIBLE);
                holder.itemImage1.setVisibility(View.VISIBLE);
                final String[] pic = new String[1];
                com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage1).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(CircleAdapter::ignoreTwoImageRowFirstClick, CircleAdapter::ignoreTwoImageRowFirstClickError);
                holder.itemImage1.post(() -> loadFirstImageAlt(pic, item, holder, urls));
                com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage2).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(CircleAdapter::ignoreTwoImageRowSecondClick, CircleAdapter::ignoreTwoImageRowSecondClickError);
                holder.itemImage2.post(() -> loadSecondImageAlt(item, holder, pic, urls));
            } else if (item.imageList.size() == 1) {
                // A single entry typed "video" hides the image strip and shows the video area with
                // its thumbnail. Tapping that area opens the player, at most once per 500 ms.
                if (!TextUtils.isEmpty(item.imageList.get(0).type) && item.imageList.get(0).type.equals("video")) {
                    holder.itemImage.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    // The video thumbnail is requested with zero width and height, whereas the
                    // image loads pass the measured view sizes.
                    String thumbUrl = ImageLoader2.thumbnailUrl(item.imageList.get(0).thumbUrl, 0, 0, 15);
                    ImageLoader2.loadImage(context, thumbUrl, R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon,
                            holder.thumbImage);
                    com.jakewharton.rxbinding.view.RxView.clicks(holder.videoLayout).throttleFirst(500L, TimeUnit.MILLISECONDS)
                            .subscribe(element -> playVideo(item, element));
                } else if (TextUtils.isEmpty(item.imageList.get(0).type) || item.imageList.get(0).type.equals("image")) {
                    holder.itemImage.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.itemMore.setVisibility(View.GONE);
                    holder.itemImage3.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the second slot's space in the layout while
                    // showing nothing there.
                    holder.itemImage2.setVisibility(View.INVISIBLE);
                    holder.itemImage1.setVisibility(View.VISIBLE);
                    final String[] last = new String[1];
                    com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage1).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(CircleAdapter::ignoreSingleImageRowClick, CircleAdapter::ignoreSingleImageRowClickError);
                    holder.itemImage1.post(() -> loadFirstImageLast(last, item, holder, urls));
                }
            }
        } else {
            // A topic with no media hides both the image strip and the video area.
            holder.itemImage.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
        }
        // Row, avatar, name and reply handlers are attached only when a listener is present at
        // bind time.
        if (listener != null) {
            holder.itemLLay.setOnClickListener(v -> onTopicClicked(item, v));
            holder.userIcon.setOnClickListener(v -> onUserIconClicked(item, v));
            holder.userName.setOnClickListener(v -> onUserNameClicked(item, v));
            holder.itemReplay.setOnClickListener(v -> onReplyClicked(item, v));
        }
    }

    /**
     * Sizes the avatar thumbnail to the icon's measured width and height. An empty avatar shows
     * the default drawable, which also serves as the placeholder and the error image. Any
     * exception is printed and the icon is left as it was.
     */
    void loadUserAvatar(CircleHomeEntity.CircleData.Topics.TopicsData item, ViewHolder holder) {
        try {
            if (!EmptyUtils.isEmpty(item.user.avatar)) {
                ImageLoader2.loadImage(context,
                        ClubApp.buildThumbnailUrl(item.user.avatar, holder.userIcon.getMeasuredWidth(), holder.userIcon.getMeasuredHeight())
                        , R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon
                        , new ImageLoadCallback(), holder.userIcon);
            } else {
                holder.userIcon.setImageResource(R.drawable.slidingmenu_user_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caps the content at one line when the title wraps to exactly two lines; any other count
     * leaves the unlimited value that bindItem set. It returns true so the pending draw goes
     * ahead.
     */
    static boolean limitContentLines(ViewHolder holder) {
        if (holder.title.getLineCount() == 2) {
            holder.content.setMaxLines(1);
        }
        return true;
    }

    /**
     * These forwarders use listener without a check. It must therefore stay non-null while rows
     * carrying these handlers are on screen.
     */
    final void onTopicClicked(CircleHomeEntity.CircleData.Topics.TopicsData topics, View v) {
        listener.onTopicSelected(topics);
    }

    final void onUserIconClicked(CircleHomeEntity.CircleData.Topics.TopicsData topics, View ignored) {
        listener.onUserSelected(topics);
    }

    void onUserNameClicked(CircleHomeEntity.CircleData.Topics.TopicsData topics, View ignored) {
        listener.onUserSelected(topics);
    }

    void onReplyClicked(CircleHomeEntity.CircleData.Topics.TopicsData topics, View ignored) {
        listener.onReplyRequested(topics);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.fragment_circle_item_user_icon)
        CircleImageView userIcon;

        @Bind(R.id.fragment_circle_item_username)
        TextView userName;

        @Bind(R.id.fragment_circle_item_tag)
        ImageView itemTag;

        @Bind(R.id.fragment_circle_item_time)
        TextView itemTime;

        @Bind(R.id.fragment_circle_item_invitation_best)
        TextView best;

        @Bind(R.id.fragment_circle_item_invitation_title)
        TextView title;

        @Bind(R.id.fragment_circle_item_invitation_content)
        EmojiTextView content;

        @Bind(R.id.fragment_circle_item_invitation_images1)
        ImageView itemImage1;

        @Bind(R.id.fragment_circle_item_invitation_images2)
        ImageView itemImage2;

        @Bind(R.id.fragment_circle_item_invitation_images3)
        ImageView itemImage3;

        @Bind(R.id.fragment_circle_item_invitation_more)
        TextView itemMore;

        @Bind(R.id.fragment_circle_item_invitation_image)
        LinearLayout itemImage;

        @Bind(R.id.fragment_circle_item_invitation_videoview)
        FullVideoView fragmentCircleItemInvitationVideoview;

        @Bind(R.id.fragment_circle_item_invitation_thumbimage)
        ImageView thumbImage;

        @Bind(R.id.fragment_circle_item_invitation_progress)
        RoundProgressBar fragmentCircleItemInvitationProgress;

        @Bind(R.id.fragment_circle_item_invitation_play)
        ImageView fragmentCircleItemInvitationPlay;

        @Bind(R.id.fragment_circle_item_invitation_videolayout)
        PercentRelativeLayout videoLayout;

        @Bind(R.id.fragment_circle_item_like)
        TextView itemLike;

        @Bind(R.id.fragment_circle_item_reply)
        TextView circleItemReply;

        @Bind(R.id.circle_item_invitation_item_replay)
        LinearLayout itemReplay;

        @Bind(R.id.fragment_circle_item_lLay)
        LinearLayout itemLLay;

        @Bind(R.id.fragment_circle_item_lock)
        ImageView itemLock;

        public ViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }

    @Override
    public int getItemCount() {
        // One row per held topic.
        return topics.size();
    }

    /**
     * Appends the topic's full file URL, not a thumbnail. The list handed to onImageClicked thus
     * holds the original files, while the URL passed beside it is the sized thumbnail.
     */
    static void addImageUrl(ArrayList<String> urls, CircleHomeEntity.CircleData.Topics.TopicsData.ImageList imgaeList) {
        if (!TextUtils.isEmpty(imgaeList.fileUrl)) {
            urls.add(imgaeList.fileUrl);
        }
    }

    /**
     * Errors while collecting URLs are dropped, and urls keeps whatever was added before the
     * error.
     */
    static void ignoreImageListError(Throwable e) {
        // Ignore error
    }

    /**
     * No-op click and error handlers for the placeholder subscriptions made in bindItem.
     */
    static void ignoreThreeImageRowFirstClick(Void ignored) {
        // ignore
    }

    static void ignoreThreeImageRowFirstClickError(Throwable ignored) {
        // ignore
    }

    /**
     * Runs after a post so itemImage1 has a measured size. The thumbnail URL built from that size
     * is stored in picture[0] for the click handler. Picasso uses the application context and
     * RGB_565, which stores two bytes per pixel instead of four, with one drawable serving as both
     * placeholder and error image.
     */
    void loadFirstImage(final String[] picture, CircleHomeEntity.CircleData.Topics.TopicsData item, final ViewHolder holder, final ArrayList<String> urls) {
        try {
            picture[0] = ImageLoader2.thumbnailUrl(item.imageList.get(0).fileUrl, holder.itemImage1.getMeasuredWidth(),
                    holder.itemImage1.getMeasuredHeight(), 15);

            Picasso picasso = Picasso.with(ClubApp.getInstance().getAppContext());
            picasso.load(picture[0])
                    .error(R.drawable.circle_list_topics_icon)
                    .placeholder(R.drawable.circle_list_topics_icon)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.itemImage1, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // Only a successful load replaces the do-nothing click listener with
                            // one that reports index 0; after a failed load, taps stay ignored.
                            com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage1)
                                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                    .subscribe(aVoid -> {
                                        if (listener != null) {
                                            listener.onImageClicked(0, picture[0], urls, holder.itemImage1);
                                        }
                                    }, throwable -> {
                                        // Ignore error
                                    });
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } catch (Exception e) {
            // Any exception here is printed and leaves itemImage1 as it was.
            e.printStackTrace();
        }
    }

    private static void ignoreThreeImageRowSecondClick(Void ignore) {
        // ignore
    }

    private static void ignoreThreeImageRowSecondClickError(Throwable e) {
        // Ignore error
    }

    /**
     * Works like loadFirstImage for the second entry and itemImage2, but keeps the URL in a local
     * and reports index 1 on click. Exceptions are dropped without printing.
     */
    void loadSecondImage(CircleHomeEntity.CircleData.Topics.TopicsData item, final ViewHolder holder, final String[] picture, final ArrayList<String> urls) {
        try {
            final String url = ImageLoader2.thumbnailUrl(item.imageList.get(1).fileUrl, holder.itemImage2.getMeasuredWidth(),
                    holder.itemImage2.getMeasuredHeight(), 15);
            Picasso.with(ClubApp.getInstance().getAppContext())
                    .load(url)
                    .error(R.drawable.circle_list_topics_icon)
                    .placeholder(R.drawable.circle_list_topics_icon)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.itemImage2, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage2)
                                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                    .subscribe(aVoid -> {
                                        if (listener != null) {
                                            listener.onImageClicked(1, url, urls, holder.itemImage2);
                                        }
                                    }, throwable -> {
                                        // Ignore error
                                    });
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } catch (Exception e) {
        }
    }

    static void ignoreThreeImageRowThirdClick(Void ignored) {
        // ignore
    }

    static void ignoreThreeImageRowThirdClickError(Throwable ignored) {
        // ignore
    }

    /**
     * Third-slot counterpart, reading imageList entry 2 and reporting index 2 once its image has
     * loaded.
     */
    void loadThirdImage(CircleHomeEntity.CircleData.Topics.TopicsData item, final ViewHolder holder, final String[] picture, final ArrayList<String> urls) {
        try {
            final String url = ImageLoader2.thumbnailUrl(item.imageList.get(2).fileUrl, holder.itemImage3.getMeasuredWidth(),
                    holder.itemImage3.getMeasuredHeight(), 15);
            Picasso.with(ClubApp.getInstance().getAppContext())
                    .load(url)
                    .error(R.drawable.circle_list_topics_icon)
                    .placeholder(R.drawable.circle_list_topics_icon)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.itemImage3, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage3)
                                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                    .subscribe(aVoid -> {
                                        if (listener != null) {
                                            listener.onImageClicked(2, url, urls, holder.itemImage3);
                                        }
                                    }, throwable -> {
                                        // Ignore error
                                    });
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * No-op handlers for the placeholder click subscriptions of the two-image row.
     */
    static void ignoreTwoImageRowFirstClick(Void ignored) {
        // ignore
    }

    private static void ignoreTwoImageRowFirstClickError(Throwable ignored) {
        // ignore
    }

    /**
     * Two-image counterpart of loadFirstImage; the URL goes into the two-image row's own array,
     * and index 0 is reported after a successful load.
     */
    private void loadFirstImageAlt(final String[] picture, CircleHomeEntity.CircleData.Topics.TopicsData item, final ViewHolder holder, final ArrayList<String> urls) {
        try {
            picture[0] = ImageLoader2.thumbnailUrl(item.imageList.get(0).fileUrl, holder.itemImage1.getMeasuredWidth(),
                    holder.itemImage1.getMeasuredHeight(), 15);
            Picasso.with(ClubApp.getInstance().getAppContext())
                    .load(picture[0])
                    .error(R.drawable.circle_list_topics_icon)
                    .placeholder(R.drawable.circle_list_topics_icon)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.itemImage1, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage1)
                                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                    .subscribe(aVoid -> {
                                        if (listener != null) {
                                            listener.onImageClicked(0, picture[0], urls, holder.itemImage1);
                                        }
                                    }, throwable -> {
                                        // Ignore error
                                    });
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } catch (Exception e) {
        }
    }

    static void ignoreTwoImageRowSecondClick(Void ignored) {
        // ignore
    }

    private static void ignoreTwoImageRowSecondClickError(Throwable ignored) {
        // ignore
    }

    /**
     * Two-image counterpart of loadSecondImage, reporting index 1 after a successful load.
     */
    void loadSecondImageAlt(CircleHomeEntity.CircleData.Topics.TopicsData item, final ViewHolder holder, final String[] picture, final ArrayList<String> urls) {
        try {
            final String url = ImageLoader2.thumbnailUrl(item.imageList.get(1).fileUrl, holder.itemImage2.getMeasuredWidth(),
                    holder.itemImage2.getMeasuredHeight(), 15);
            Picasso.with(ClubApp.getInstance().getAppContext())
                    .load(url)
                    .error(R.drawable.circle_list_topics_icon)
                    .placeholder(R.drawable.circle_list_topics_icon)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.itemImage2, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage2)
                                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                    .subscribe(aVoid -> {
                                        if (listener != null) {
                                            listener.onImageClicked(1, url, urls, holder.itemImage2);
                                        }
                                    }, throwable -> {
                                        // Ignore error
                                    });
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Logs an analytics event with a fixed label pair and a value of 1, then opens the player with
     * the first entry's original file URL and its thumbnail URL.
     */
    void playVideo(CircleHomeEntity.CircleData.Topics.TopicsData circleItem, Void ignored) {
        Map<String, String> map = new HashMap<>();
        map.put("查看视频", "弄堂首页");
        MobclickAgent.onEventValue(context, "click_circle_video", map, 1);
        VideoPlayNCacheActivity.start(context, circleItem.imageList.get(0).fileUrl, circleItem.imageList.get(0).thumbUrl);
    }

    /**
     * No-op handlers for the placeholder click subscription of the single-image row.
     */
    static void ignoreSingleImageRowClick(Void ignored) {
        // ignore
    }

    static void ignoreSingleImageRowClickError(Throwable ignored) {
        // ignore
    }

    /**
     * Single-image counterpart of loadFirstImage. It keeps the URL in last[0] and reports index 0
     * once the image has loaded.
     */
    void loadFirstImageLast(final String[] last, CircleHomeEntity.CircleData.Topics.TopicsData item, final ViewHolder holder, final ArrayList<String> urls) {
        try {
            last[0] = ImageLoader2.thumbnailUrl(item.imageList.get(0).fileUrl, holder.itemImage1.getMeasuredWidth(),
                    holder.itemImage1.getMeasuredHeight(), 15);
            Picasso.with(ClubApp.getInstance().getAppContext())
                    .load(last[0])
                    .error(R.drawable.circle_list_topics_icon)
                    .placeholder(R.drawable.circle_list_topics_icon)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.itemImage1, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage1)
                                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                    .subscribe(aVoid -> {
                                        if (listener != null) {
                                            listener.onImageClicked(0, last[0], urls, holder.itemImage1);
                                        }
                                    }, throwable -> {
                                        // Ignore error
                                    });
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } catch (Exception e) {
        }
    }
}
