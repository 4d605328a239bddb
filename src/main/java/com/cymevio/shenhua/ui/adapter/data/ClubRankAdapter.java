/*
 * Shows a league standings table as RecyclerView rows, one per UnionLeagueTable entry. Each bind
 * writes the rank, club, logo, match count, wins, draws, losses, goals for/against, goal
 * difference and points, then layers the row background: alternating shades, then the first four
 * rows, then the last two rows, then the row whose clubId equals AppConfig.clubId. Because each
 * later check repaints the background, that club's row always ends up with its own colour. Text
 * colour is set on every bind, since rows are reused, and only the last row shows the blank spacer
 * view.
 */
package com.cymevio.shenhua.ui.adapter.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.data.UnionLeagueTableList;
import com.cymevio.shenhua.util.EmptyUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * < 球队积分排名 Adapter >
 */
public class ClubRankAdapter extends RecyclerView.Adapter {
    // 数据源
    private List<UnionLeagueTableList.UnionLeagueTable> items;
    private Context context;

    public ClubRankAdapter(Context context, List<UnionLeagueTableList.UnionLeagueTable> clubRanks){
        this.context = context;
        // The list is stored as given; getItemCount reads its size each time.
        this.items = clubRanks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_club_standings, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        if (!EmptyUtils.isEmpty(items)) {
            UnionLeagueTableList.UnionLeagueTable item = items.get(position);
            vh.tvStandingsRank.setText(item.ranking + "");
            vh.tvStandingsClub.setText(!TextUtils.isEmpty(item.name) ? item.name : "");
            // An empty logo URL shows the default image directly, so a reused row never keeps
            // another club's logo.
            if (!TextUtils.isEmpty(item.logo)) {
                Picasso.with(context).load(item.logo).error(R.drawable.default_news_bg).placeholder(R.drawable.default_news_bg).into(vh.ivClubLogo);
            } else {
                vh.ivClubLogo.setImageResource(R.drawable.default_news_bg);
            }
            vh.tvStandingsMatch.setText(item.round + "");
            vh.tvStandingsWin.setText(item.wins + "");
            vh.tvStandingsDraw.setText(item.ties + "");
            vh.tvStandingsLose.setText(item.loses + "");
            vh.tvStandingsTotal.setText(item.goals + "/" + item.goalsA);
            vh.tvStandingsDifference.setText(item.goalsD + "");
            vh.tvStandingsPoint.setText(item.points + "");

            // item要显示的背景不同
            if (position % 2 == 0) {
                vh.llHead.setBackgroundColor(0xFFFCFCFC);
            } else {
                vh.llHead.setBackgroundColor(0xFFF9F9F9);
            }

            // 设置四强颜色
            if (position < 4) {

                vh.llHead.setBackgroundColor(0xFFA1BBD6);

                // The first four rows get white text on blue; every other row is reset to dark
                // text here.
                setTextColorAll(vh, 0xFFFFFFFF);
            } else {
                setTextColorAll(vh, 0xFF333333);
            }

            //最后两位的区域
            if (position < items.size() && position >= items.size() - 2) {
                vh.llHead.setBackgroundColor(0xFFF2F2F2);
            }
            //当前主队的颜色设定
            if (AppConfig.clubId == items.get(position).clubId) {
                // Checked last, so the row whose clubId equals AppConfig.clubId always
                // gets this background and white text.
                vh.llHead.setBackgroundColor(0xFF5C89B9);
                setTextColorAll(vh, 0XFFFFFFFF);
            }
            // Only the final row shows the blank view; the others hide it, since holders are
            // reused.
            if (position == items.size() - 1) {

                vh.blankView.setVisibility(View.VISIBLE);
            } else {
                vh.blankView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvStandingsRank)
        TextView tvStandingsRank;
        @Bind(R.id.tvStandingsClub)
        TextView tvStandingsClub;
        @Bind(R.id.ivClubLogo)
        ImageView ivClubLogo;
        @Bind(R.id.tvStandingsMatch)
        TextView tvStandingsMatch;
        @Bind(R.id.tvStandingsWin)
        TextView tvStandingsWin;
        @Bind(R.id.tvStandingsDraw)
        TextView tvStandingsDraw;
        @Bind(R.id.tvStandingsLose)
        TextView tvStandingsLose;
        @Bind(R.id.tvStandingsTotal)
        TextView tvStandingsTotal;
        @Bind(R.id.tvStandingsDifference)
        TextView tvStandingsDifference;
        @Bind(R.id.tvStandingsPoint)
        TextView tvStandingsPoint;
        @Bind(R.id.llHead)
        LinearLayout llHead;
        @Bind(R.id.item_club_blank)
        View blankView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
    /**
     * Sets the nine text views only; the logo and background are left as they are.
     */
    private void setTextColorAll(ViewHolder vh, int textColor) {
        vh.tvStandingsRank.setTextColor(textColor);
        vh.tvStandingsClub.setTextColor(textColor);
        vh.tvStandingsMatch.setTextColor(textColor);
        vh.tvStandingsWin.setTextColor(textColor);
        vh.tvStandingsDraw.setTextColor(textColor);
        vh.tvStandingsLose.setTextColor(textColor);
        vh.tvStandingsTotal.setTextColor(textColor);
        vh.tvStandingsDifference.setTextColor(textColor);
        vh.tvStandingsPoint.setTextColor(textColor);
    }
}
