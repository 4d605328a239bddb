package com.cymevio.shenhua.ui.adapter.competition;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.util.EmptyUtils;

import java.util.List;

import rx.Observable;

/**
 * 历史战绩adapter
 */
public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Past match results, kept by reference and read on every bind. The list must not be null,
     * because getItemCount calls size().
     */
    private List<UnionLeagueCalendarList.UnionLeagueCalendar> calendars;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public HistoryAdapter(List<UnionLeagueCalendarList.UnionLeagueCalendar> list) {
        this.calendars = list;
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_histroy, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder holder, int position) {
        //正常加载
        if (!EmptyUtils.isEmpty(calendars)){
            // With no scheduler given, just(...).subscribe runs fillItem at once on the calling
            // thread, so the views are filled before onBindViewHolder returns.
            Observable.just(calendars.get(position)).subscribe(calendar -> fillItem(holder, calendar));
        }
    }

    static void fillItem(ViewHolder holder,UnionLeagueCalendarList.UnionLeagueCalendar calendar){
        // An index or null failure stops filling at that point and is swallowed. Views not yet
        // reached keep whatever the recycled holder showed before. A null result fails here,
        // before the score, names and time are set.
        try {
            holder.tvHistoryLeague.setText(!TextUtils.isEmpty(calendar.typeName)?calendar.typeName:"");
            // Only the three result strings 胜, 负 and 平 change the background; any other text
            // leaves the previous one.
            if(calendar.result.equals("胜")){
                holder.tvHistoryResult.setBackgroundResource(R.drawable.game_result_win_bg);
            }else if(calendar.result.equals("负")){
                holder.tvHistoryResult.setBackgroundResource(R.drawable.game_result_lose_bg);
            }else if(calendar.result.equals("平")){
                holder.tvHistoryResult.setBackgroundResource(R.drawable.game_result_tie_bg);
            }

            holder.tvHistoryScore.setText(String.valueOf(calendar.homeScore + ":" + calendar.guestScore));
            holder.tvHomeName.setText(!TextUtils.isEmpty(calendar.homeClubName)?calendar.homeClubName:"");
            holder.tvGuestName.setText(!TextUtils.isEmpty(calendar.guestClubName)?calendar.guestClubName:"");
            holder.tvHistoryResult.setText(!TextUtils.isEmpty(calendar.result)?calendar.result:"");
            // Keeps characters 2 to 9 of kickAt, so "abcdefghijkl" gives "cdefghij". A value
            // shorter than 10 characters throws and is caught below.
            holder.tvHistoryTime.setText(calendar.kickAt.substring(2, 10));
        }catch (IndexOutOfBoundsException | NullPointerException e){

        }
    }

    @Override
    public int getItemCount() {
        return calendars.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvHistoryTime)
        TextView tvHistoryTime;
        @Bind(R.id.tvHistoryLeague)
        TextView tvHistoryLeague;
        @Bind(R.id.tvHomeName)
        TextView tvHomeName;
        @Bind(R.id.tvHistoryScore)
        TextView tvHistoryScore;
        @Bind(R.id.tvGuestName)
        TextView tvGuestName;
        @Bind(R.id.tvHistoryResult)
        TextView tvHistoryResult;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
