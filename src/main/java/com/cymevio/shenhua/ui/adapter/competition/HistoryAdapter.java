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
        // reached keep whatever the recycled holder showed before. A null result and a missing
        // or short kickAt are handled without throwing.
        try {
            holder.tvHistoryLeague.setText(!TextUtils.isEmpty(calendar.typeName)?calendar.typeName:"");
            // Only the three result strings 胜, 负 and 平 set a coloured background; any other text
            // clears it.
            if("胜".equals(calendar.result)){
                holder.tvHistoryResult.setBackgroundResource(R.drawable.game_result_win_bg);
            }else if("负".equals(calendar.result)){
                holder.tvHistoryResult.setBackgroundResource(R.drawable.game_result_lose_bg);
            }else if("平".equals(calendar.result)){
                holder.tvHistoryResult.setBackgroundResource(R.drawable.game_result_tie_bg);
            }else{
                holder.tvHistoryResult.setBackgroundResource(0);
            }

            holder.tvHistoryScore.setText(String.valueOf(calendar.homeScore + ":" + calendar.guestScore));
            holder.tvHomeName.setText(!TextUtils.isEmpty(calendar.homeClubName)?calendar.homeClubName:"");
            holder.tvGuestName.setText(!TextUtils.isEmpty(calendar.guestClubName)?calendar.guestClubName:"");
            holder.tvHistoryResult.setText(!TextUtils.isEmpty(calendar.result)?calendar.result:"");
            // Keeps characters 2 to 9 of kickAt, so "abcdefghijkl" gives "cdefghij". A missing
            // value or one shorter than 10 characters shows an empty time.
            holder.tvHistoryTime.setText(calendar.kickAt != null && calendar.kickAt.length() >= 10 ? calendar.kickAt.substring(2, 10) : "");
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
