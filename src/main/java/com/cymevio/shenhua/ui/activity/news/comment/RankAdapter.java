/*
 * Shows News items as rows of the item_news layout. Row creation goes through createRankVH;
 * binding casts entity and holder, then bindNews tints alternate rows, loads the thumbnail and
 * fills title, read count and relative publish time.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.ui.view.recycleviewadapter.BaseRecyclerAdapter3;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.ImageLoader2;

/**
 * 排行榜
 */
class RankAdapter extends BaseRecyclerAdapter3 {
    @Override
    protected void onBindViewHolder(@NonNull Object entity, BaseViewHolder holder, int position) {
        News news = (News) entity;
        RankVH NewsVH = (RankVH) holder;
        bindNews(news, NewsVH, position);
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return createRankVH(parent, layoutInflater, viewType);
    }

    protected RankVH createRankVH(ViewGroup parent, LayoutInflater layoutInflater, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and the view is attached
        // later by the list.
        View ItemView = layoutInflater.inflate(R.layout.item_news, parent, false);
        return new RankVH(ItemView);
    }

    protected void bindNews(@NonNull News news, RankVH rankVH, final int position) {
        // Even positions get #F7F8F9 and odd positions white, e.g. rows 0, 2, 4 are tinted and 1,
        // 3 are white.
        rankVH.itemView.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F7F8F9") : Color.WHITE);
        ImageLoader2.load(context, news.logo, R.drawable.default_news_bg, R.drawable.default_news_bg, rankVH.ivNewsThumbnail);
        rankVH.tvNewsTitle.setText(news.title);
        // readTimes must parse as an int; e.g. "120000" shows "99999+阅读", while "99999" itself and
        // "500" show their own digits.
        if (Integer.parseInt(news.readTimes) > 99999) {
            rankVH.tvNewsCount.setText("99999+阅读");
        } else {
            rankVH.tvNewsCount.setText(news.readTimes + "阅读");
        }
        rankVH.tvNewsTime.setText(DateUtil.formatRelative(Long.valueOf(news.publishTime)));
        // Reset on every bind, since a recycled holder keeps whatever colour its last row left.
        rankVH.tvNewsTitle.setTextColor(0xff333333);
    }

    class RankVH extends BaseViewHolder {
        @Bind(R.id.ivNewsThumbnail) ImageView ivNewsThumbnail;
        @Bind(R.id.ivNewsIsVideo) ImageView ivNewsIsVideo;
        @Bind(R.id.flNewsImage) FrameLayout flNewsImage;
        @Bind(R.id.tvNewsTitle) TextView tvNewsTitle;
        @Bind(R.id.tvNewsTag) TextView tvNewsTag;
        @Bind(R.id.tvNewsCount) TextView tvNewsCount;
        @Bind(R.id.tvNewsTime) TextView tvNewsTime;

        public RankVH(View view) {
            super(view);
        }
    }

}
