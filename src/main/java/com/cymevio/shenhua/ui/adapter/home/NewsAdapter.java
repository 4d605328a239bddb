/*
 * Feeds a RecyclerView with news items mixed with adverts placed at fixed slots. initAdPositions
 * decides how many adverts fit and at which positions, and caches the counts. getItem maps any
 * adapter position back to a News, an Advert or null, and getItemViewType picks a one-image or
 * three-image row from how many ';'-separated parts the item's logo holds. onBindViewHolder styles
 * the tag and counters from the news type, treating adverts as type 5, and hands the item to
 * bindSingle or bindMulti. Replacing the lists should go through setData, since slots and counts
 * are recomputed only there and in the constructors.
 */
package com.cymevio.shenhua.ui.adapter.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.home.Advert;
import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both for inflating rows and for loading images.
     */
    private Context context;

    List<News> newsList;
    List<Advert> advertList;

    /**
     * Ascending adapter positions that hold adverts, for example 5, 11, 17. It is rebuilt from
     * scratch by initAdPositions.
     */
    ArrayList<Integer> adPositions;
    /**
     * These are cached by initAdPositions. totalCount is what getItemCount reports, so it goes
     * stale if the lists change without a call to setData.
     */
    int newsCount, advertCount, totalCount;

    /**
     * These values match the literal case labels 1 and 2 in onCreateViewHolder and the default
     * type 1 in getItemViewType.
     */
    final int typeSingle = 1, typeMulti = 2;
    /**
     * Set at the start of each onBindViewHolder call and read by its switch in the same call. It
     * holds a News's newsTypeId, or 5 for any other item.
     */
    int currentType;

    /**
     * Overwritten on every bind, so they hold only the last item bound, not the item of any
     * particular row.
     */
    News currentNews;
    Advert currentAdvert;
    /**
     * Replaced by UserManager2's set each time a news row is bound.
     */
    Set<Integer> readNewsIds = new HashSet<>();

    @Override
    public int getItemViewType(final int position) {
        // Returns typeMulti when the logo splits into exactly three parts on ';', as "a;b;c" does,
        // and typeSingle otherwise, including for a null item. Any non-News item is cast to
        // Advert, so getItem must return only News, Advert or null.
        int type = 1;
        if (getItem(position) instanceof News) {
            News news= (News) getItem(position);
            if (news != null) {
                type = news.logo.split(";").length == 3 ? typeMulti : typeSingle;
            }
        }else {
            Advert advert = (Advert) getItem(position);
            if (advert != null) {

                type = advert.logo.split(";").length == 3 ? typeMulti : typeSingle;
            }
        }


        return type;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Without adverts, advertList stays null, so initAdPositions sets advertCount to 0 and creates
     * no slots.
     */
    public NewsAdapter(Context context, List<News> newsList) {
        this.context = context;
        this.newsList = newsList;
        initAdPositions();
    }

    public NewsAdapter(Context context, List<News> newsList, List<Advert> advertList) {
        this.context = context;
        this.newsList = newsList;
        this.advertList = advertList;

        initAdPositions();
    }

    public Object getItem(int position) {
        // Advert slot k (0-based) sits at 5 + 6k, so position / 6 yields k: 5 gives 0, 11 gives 1,
        // 17 gives 2. A negative position, or a position past the end of the news after the last
        // slot, yields null.
        if (position < 0) {
            return null;
        }
        if (adPositions.contains(position)) {
            return advertList.get(position / 6);

        } else if (adPositions.size() == 0) {
            // With no slots, the position indexes newsList directly.
            return newsList.size() <= position ? null : newsList.get(position);
        } else {
            if (position >= adPositions.get(adPositions.size() - 1)) {
                // At or past the last slot, every slot lies behind, so their count is subtracted.
                // For example, with slots 5 and 11, position 12 gives news 10.
                return (position - adPositions.size()) >= newsList.size() ? null : newsList.get(position - adPositions.size());
            } else {
                // Below 5, position / 5 is 0, so the index equals the position. From 6 on,
                // position / 6 counts the slots already passed: with slots 5, 11 and 17, position
                // 10 gives news 10 - 1 = 9.
                return position < 5 ? newsList.get(position - position / 5) : newsList.get(position - position / 6);
            }
        }
    }

    /**
     * Adverts are added only when there are more than five news. There is at most one advert per
     * five news, and never more adverts than were supplied.
     */
    void initAdPositions() {
        adPositions = new ArrayList<>();
        newsCount = newsList.size();

        advertCount = advertList != null ? advertList.size() : 0;
        if (advertCount == 0) {
            totalCount = newsCount;
            return;
        }
        if (newsCount <= 5) {
            totalCount = newsCount;
        } else {
            // newsCount / 5 is integer division. For example, 12 news and 3 adverts give min(3, 2)
            // = 2 adverts, a totalCount of 14, and slots 5 and 11.
            totalCount = newsCount + (advertCount < newsCount / 5 ? advertCount : newsCount / 5);
        }

        // one advert after the first five news, then one after every further five
        for (int i = 1; i <= totalCount - newsCount; i++) {
            // Slot i is 5i + (i - 1), that is, five news per slot plus the i - 1 earlier adverts:
            // i = 2 gives 11 and i = 3 gives 17. The first branch gives 5, which is the same value
            // the formula yields for i = 1.
            if (i == 1) {
                adPositions.add(5*i);
            } else {
                adPositions.add(5 * i + i - 1);
            }
        }
    }

    /**
     * Replaces both lists, recomputes slots and counts, then redraws every row. A null advertList
     * means no adverts.
     */
    public void setData(List<News> newsList, List<Advert> advertList) {
        this.newsList = newsList;
        this.advertList = advertList;
        initAdPositions();
        notifyDataSetChanged();
    }

    /**
     * 刷新文章的阅读量
     *
     * @param position
     * @param manager
     * @param recyclerView
     * @param news
     * @param headerCount
     */
    public void refreshReadCount(int position, LinearLayoutManager manager, XRecyclerView recyclerView, News news, int headerCount) {
        // Updates one visible row in place after its read count changes. The stored News is
        // changed only if the row's item has the same id as news, so the next bind shows the new
        // count, and the title turns the grey used for read news. Any NullPointerException in
        // these lookups is swallowed, and notifyDataSetChanged runs either way.
        try {
            // Converts the adapter position to a child index of the list. For example, position 8
            // with first visible position 6 and one header row gives child 3.
            View itemView = recyclerView.getChildAt(position - manager.findFirstVisibleItemPosition() + headerCount);
            if (itemView != null && getItem(position) != null && getItem(position) instanceof News && news.id == ((News) getItem(position)).id) {
                ((News) getItem(position)).readTimes = news.readTimes;
                /* 更新阅读量 */
                ((TextView) itemView.findViewById(R.id.tvNewsCount)).setText(news.readTimes + "阅读");
                /* 更新标题颜色 */
                ((TextView) itemView.findViewById(R.id.tvNewsTitle)).setTextColor(0xFF999999);
                /* 更新发布时间 */
                ((TextView) itemView.findViewById(R.id.tvNewsTime)).setText(DateUtil.formatRelative(news.publishTime));
            }
        } catch (NullPointerException e) {

        }
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 gives the one-image row and 2 the three-image row, and any other value falls
        // back to the one-image row. Inflating with no parent means the inflater does not apply
        // the layout root's own layout parameters.
        switch (viewType) {
            case 1:
                View view = View.inflate(context, R.layout.item_news, null);
                return new vhSingle(view);
            case 2:
                view = View.inflate(context, R.layout.item_news_multi, null);
                return new vhMulti(view);
        }
        View view = View.inflate(context, R.layout.item_news, null);
        return new vhSingle(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Types 1 to 4 come from the news item. Adverts and null items both take 5, which hides
        // the counters and uses the ad tag.
        currentType = getItem(position) instanceof News ? ((News) getItem(position)).newsTypeId : 5;
        // The listener captures the position passed at bind time, and it reports that value until
        // the row is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        if (holder instanceof vhSingle) {
            final vhSingle vh = (vhSingle) holder;
            // Each case sets the tag background and which counters show. Case 4 shows the video
            // icon but does not touch tvCommentCount, so that view keeps the visibility a recycled
            // row last had. A type outside 1 to 5 changes nothing here.
            switch (currentType) {
                case 1:
                    vh.tvNewsTag.setBackgroundResource(R.drawable.news_tag_notice_bg);
                    vh.video.setVisibility(View.GONE);
                    vh.tvNewsCount.setVisibility(View.VISIBLE);
                    vh.tvCommentCount.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    vh.tvNewsTag.setBackgroundResource(R.drawable.news_tag_club_bg);
                    vh.video.setVisibility(View.GONE);
                    vh.tvNewsCount.setVisibility(View.VISIBLE);
                    vh.tvCommentCount.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    vh.tvNewsTag.setBackgroundResource(R.drawable.news_tag_game_bg);
                    vh.video.setVisibility(View.GONE);
                    vh.tvNewsCount.setVisibility(View.VISIBLE);
                    vh.tvCommentCount.setVisibility(View.VISIBLE);

                    break;
                case 4:
                    vh.tvNewsTag.setBackgroundResource(R.drawable.news_tag_video_bg);
                    vh.video.setVisibility(View.VISIBLE);
                    vh.tvNewsCount.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    vh.tvNewsTag.setBackgroundResource(R.drawable.news_tag_ad_bg);
                    vh.video.setVisibility(View.GONE);
                    vh.tvNewsCount.setVisibility(View.GONE);
                    vh.tvCommentCount.setVisibility(View.GONE);
                    break;
            }
            // This runs after the switch, so a news item with canComment 0 hides its comment count
            // whatever its type set.
            if (getItem(position) instanceof News) {
                if (((News) getItem(position)).canComment == 0) {
                    vh.tvCommentCount.setVisibility(View.GONE);
                }
            }

            if (newsList != null) {
                // Observable.just delivers the item synchronously to bindSingle. An exception
                // thrown there, such as from a readTimes that is not a number, goes to logError
                // instead of reaching RecyclerView.
                Observable.just(getItem(position))
                        .subscribe(item -> bindSingle(vh, item), NewsAdapter::logError);
            }
        } else if (holder instanceof vhMulti) {
            final vhMulti vhMulti = (vhMulti) holder;
            // Same styling as the single row, except that the three-image row has no video icon.
            switch (currentType) {
                case 1:
                    vhMulti.tvNewsTag.setBackgroundResource(R.drawable.news_tag_notice_bg);
                    vhMulti.tvNewsCount.setVisibility(View.VISIBLE);
                    vhMulti.tvCommentCount.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    vhMulti.tvNewsTag.setBackgroundResource(R.drawable.news_tag_club_bg);
                    vhMulti.tvNewsCount.setVisibility(View.VISIBLE);
                    vhMulti.tvCommentCount.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    vhMulti.tvNewsTag.setBackgroundResource(R.drawable.news_tag_game_bg);
                    vhMulti.tvNewsCount.setVisibility(View.VISIBLE);
                    vhMulti.tvCommentCount.setVisibility(View.VISIBLE);

                    break;
                case 4:
                    vhMulti.tvNewsTag.setBackgroundResource(R.drawable.news_tag_video_bg);
                    vhMulti.tvNewsCount.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    vhMulti.tvNewsTag.setBackgroundResource(R.drawable.news_tag_ad_bg);
                    vhMulti.tvNewsCount.setVisibility(View.GONE);
                    vhMulti.tvCommentCount.setVisibility(View.GONE);
                    break;
            }
            if (getItem(position) instanceof News) {
                if (((News) getItem(position)).canComment == 0) {
                    vhMulti.tvCommentCount.setVisibility(View.GONE);
                }
            }

            if (newsList != null) {
                Observable.just(getItem(position))
                        .subscribe(item -> bindMulti(vhMulti, item), NewsAdapter::logError);
            }
        }
    }

    /**
     * Fills a one-image row. For a News, it shows readTimes parsed as an int and commentCount,
     * each shown as the text 99999+ above 99999, plus a relative publish time. An Advert sets only
     * image, title and count, and a null item sets nothing.
     */
    private void bindSingle(vhSingle vh, Object obj) {
        if (obj instanceof News) {
            currentNews = (News) obj;
            ImageLoader2.load(context, currentNews.logo, R.drawable.default_news_bg, R.drawable.default_news_bg, vh.ivNewsThumbnail);
            vh.tvNewsTitle.setText(currentNews.title);
            if (Integer.parseInt(currentNews.readTimes) > 99999) {
                vh.tvNewsCount.setText("99999+");
            } else {
                vh.tvNewsCount.setText(currentNews.readTimes + "");
            }
            if (currentNews.commentCount > 99999) {
                vh.tvCommentCount.setText("99999+");
            } else {
                vh.tvCommentCount.setText(currentNews.commentCount + "");
            }
            vh.tvNewsTime.setText(DateUtil.formatRelative(currentNews.publishTime));
            readNewsIds = UserManager2.getInstance().getReadNewsIds();
            // The lookup key is the id turned into a Double through its string form, so 42 becomes
            // 42.0, and it matches only a set entry equal to that Double. Titles of read news are
            // grey and all others are dark.
            if (readNewsIds.contains(Double.valueOf(String.valueOf(currentNews.id)))) {
                vh.tvNewsTitle.setTextColor(0xFF999999);
            } else {
                vh.tvNewsTitle.setTextColor(0xFF333333);
            }
        } else if (obj instanceof Advert) {
            currentAdvert = (Advert) obj;
            ImageLoader2.load(context, currentAdvert.logo, R.drawable.default_news_bg, R.drawable.default_news_bg, vh.ivNewsThumbnail);
            vh.tvNewsTitle.setText(currentAdvert.title);
            vh.tvNewsCount.setText(currentAdvert.readTimes);
        }

    }

    // errors while binding an item are ignored
    static void logError(Throwable e) {
    }

    /**
     * Only reached for items whose logo split into exactly three parts (see getItemViewType), so
     * indices 0 to 2 exist. An advert here loads its three logo parts into the three images.
     */
    private void bindMulti(vhMulti vh, Object obj) {
        if (obj instanceof News) {
            currentNews = (News) obj;
            // The logo is split again for each image: part 0 goes to the first thumbnail, part 1
            // to the second and part 2 to the third.
            ImageLoader2.load(context, currentNews.logo.split(";")[0], R.drawable.default_news_bg, R.drawable.default_news_bg, vh.ivNewsThumbnail);
            ImageLoader2.load(context, currentNews.logo.split(";")[1], R.drawable.default_news_bg, R.drawable.default_news_bg, vh.ivNewsThumbnail2);
            ImageLoader2.load(context, currentNews.logo.split(";")[2], R.drawable.default_news_bg, R.drawable.default_news_bg, vh.ivNewsThumbnail3);
            vh.tvNewsTitle.setText(currentNews.title);
            // Unlike the single row, the read count here carries the same suffix that
            // refreshReadCount appends.
            if (Integer.parseInt(currentNews.readTimes) > 99999) {
                vh.tvNewsCount.setText("99999+阅读");
            } else {
                vh.tvNewsCount.setText(currentNews.readTimes + "阅读");
            }
            if (currentNews.commentCount > 99999) {
                vh.tvCommentCount.setText("99999+");
            } else {
                vh.tvCommentCount.setText(currentNews.commentCount + "");
            }
            vh.tvNewsTime.setText(DateUtil.formatRelative(currentNews.publishTime));
            readNewsIds = UserManager2.getInstance().getReadNewsIds();
            // Same Double-keyed read lookup and title colours as in bindSingle.
            if (readNewsIds.contains(Double.valueOf(String.valueOf(currentNews.id)))) {
                vh.tvNewsTitle.setTextColor(0xFF999999);
            } else {
                vh.tvNewsTitle.setTextColor(0xFF333333);
            }
        } else if (obj instanceof Advert) {
            currentAdvert = (Advert) obj;
            ImageLoader2.load(context, currentAdvert.logo.split(";")[0], R.drawable.default_news_bg, R.drawable.default_news_bg, vh.ivNewsThumbnail);
            ImageLoader2.load(context, currentAdvert.logo.split(";")[1], R.drawable.default_news_bg, R.drawable.default_news_bg, vh.ivNewsThumbnail2);
            ImageLoader2.load(context, currentAdvert.logo.split(";")[2], R.drawable.default_news_bg, R.drawable.default_news_bg, vh.ivNewsThumbnail3);
            vh.tvNewsTitle.setText(currentAdvert.title);
            vh.tvNewsCount.setText(currentAdvert.readTimes);
        }
    }

    @Override
    public int getItemCount() {
        // Includes the advert slots, so it can exceed newsList.size(). It is the cached
        // totalCount, not the current list sizes.
        return totalCount;
    }

    static class vhSingle extends RecyclerView.ViewHolder {
        @Bind(R.id.tvNewsTag)
        TextView tvNewsTag;
        @Bind(R.id.ivNewsIsVideo)
        ImageView video;
        @Bind(R.id.ivNewsThumbnail)
        ImageView ivNewsThumbnail;
        @Bind(R.id.tvNewsCount)
        TextView tvNewsCount;
        @Bind(R.id.tvNewsTime)
        TextView tvNewsTime;
        @Bind(R.id.tvNewsTitle)
        TextView tvNewsTitle;
        @Bind(R.id.tvCommentCount)
        TextView tvCommentCount;

        public vhSingle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the three thumbnails and text views of the three-image row, bound the same way. It has
     * no video icon field.
     */
    static class vhMulti extends RecyclerView.ViewHolder {
        @Bind(R.id.ivNewsThumbnail)
        ImageView ivNewsThumbnail;
        @Bind(R.id.ivNewsThumbnail2)
        ImageView ivNewsThumbnail2;
        @Bind(R.id.ivNewsThumbnail3)
        ImageView ivNewsThumbnail3;
        @Bind(R.id.tvNewsTag)
        TextView tvNewsTag;
        @Bind(R.id.tvNewsCount)
        TextView tvNewsCount;
        @Bind(R.id.tvNewsTime)
        TextView tvNewsTime;
        @Bind(R.id.tvNewsTitle)
        TextView tvNewsTitle;
        @Bind(R.id.tvCommentCount)
        TextView tvCommentCount;

        public vhMulti(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
