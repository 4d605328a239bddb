/*
 * Shows match fixtures in a RecyclerView, one row per calendar entry. onBindViewHolder hands each
 * entry to populateRow. populateRow fills the club names, a round and date line, and either a
 * kick-off time or the score depending on matchStatus, then both club logos. It also attaches a
 * click listener that reports the position plus one to the listener set through
 * setOnItemClickListener. getCalendar takes a zero-based position, so a caller that uses the
 * reported number with it has to subtract one.
 */
package com.cymevio.shenhua.ui.adapter.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    Context context;

    List<UnionLeagueCalendarList.UnionLeagueCalendar> calendars;

    /**
     * Stays null until setOnItemClickListener is called; until then clicks do nothing.
     */
    OnItemClickListener itemClickListener;

    public ScheduleAdapter(Context context, List<UnionLeagueCalendarList.UnionLeagueCalendar> calendars) {
        this.context = context;
        this.calendars = calendars;
    }

    /**
     * Reads the list directly with no bounds or null check, using a zero-based position.
     */
    public UnionLeagueCalendarList.UnionLeagueCalendar getCalendar(int position){
        return calendars.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so, unlike the ranking rows, the root's layout_ attributes
        // are not resolved against the RecyclerView.
        View view = View.inflate(context,R.layout.item_schedule,null);
        ScheduleViewHolder scheduleViewHolder = new ScheduleViewHolder(view);
        return scheduleViewHolder;
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        if (calendars != null){
            // The entry is emitted synchronously. Exceptions thrown by populateRow reach the error
            // action and are passed to logError instead of leaving onBindViewHolder.
            Observable.just(calendars.get(position)).subscribe(new Action1<UnionLeagueCalendarList.UnionLeagueCalendar>() {
                @Override
                public void call(UnionLeagueCalendarList.UnionLeagueCalendar calendar) {
                    populateRow(holder,position,calendar);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    logError(throwable);
                }
            });
        }
        // Same spacer rule as the ranking list: with 10 fixtures only position 9 shows blankView.
        if (position == calendars.size()-1){
            holder.blankView.setVisibility(View.VISIBLE);
        }else{
            holder.blankView.setVisibility(View.GONE);
        }
    }

    final void populateRow(final ScheduleViewHolder holder,final int position, UnionLeagueCalendarList.UnionLeagueCalendar calendar) {
        // The listener is reattached on every bind so the lambda captures the position this holder
        // now shows, not one from an earlier bind.
        holder.itemView.setOnClickListener(view -> onItemClicked(position,view));
        holder.tvScheduleHomeName.setText(!TextUtils.isEmpty(calendar.homeClubName)?calendar.homeClubName:"");
        holder.tvScheduleGuestName.setText(!TextUtils.isEmpty(calendar.guestClubName)?calendar.guestClubName:"");
        String timeStr = "";
        // Cleared first so that, if building the text throws, the row shows no info instead of a
        // recycled row's text.
        holder.tvScheduleInfo.setText("");
        try {
            // substring(0,10) takes the first ten characters of kickAt as the date. A kickAt
            // shorter than ten characters, or null, throws before setText runs, and the exception
            // is swallowed below.
            if (calendar.leagueId == 4){
                holder.tvScheduleInfo.setText(calendar.subTypeName+" "+calendar.kickAt.substring(0,10) + " "+calendar.weekday);
                // The id is turned into a string before comparing, so 8 and 9 match by their
                // decimal text. Only those two values put subTypeName in front of the round name.
                if (!EmptyUtils.isEmpty(calendar.leagueSubId)){
                    if ("8".equals(""+calendar.leagueSubId)){
                        holder.tvScheduleInfo.setText(calendar.subTypeName+" "+calendar.roundName+" " + calendar.kickAt.substring(0,10) + " "+calendar.weekday);
                    }else if("9".equals(""+calendar.leagueSubId)){
                        holder.tvScheduleInfo.setText(calendar.subTypeName+" "+calendar.roundName+" " + calendar.kickAt.substring(0,10) + " "+calendar.weekday);
                    }else{
                        holder.tvScheduleInfo.setText(calendar.roundName+" " + calendar.kickAt.substring(0,10) + " "+calendar.weekday);
                    }
                }else{
                    holder.tvScheduleInfo.setText(calendar.roundName+" " + calendar.kickAt.substring(0,10) + " "+calendar.weekday);
                }
            }else{
                // For other leagues, id 13 adds a qualifying round label and 14 a group stage
                // label; round 3 otherwise gives 第3轮 followed by the date and weekday.
                if (13==calendar.leagueSubId) {
                    holder.tvScheduleInfo.setText("资格赛 第" + calendar.round + "轮 " + calendar.kickAt.substring(0, 10) + " " + calendar.weekday);
                } else if (14==calendar.leagueSubId) {
                    holder.tvScheduleInfo.setText("小组赛 第" + calendar.round + "轮 " + calendar.kickAt.substring(0, 10) + " " + calendar.weekday);
                }else{
                    holder.tvScheduleInfo.setText("第"+calendar.round+"轮 "+calendar.kickAt.substring(0,10) + " "+calendar.weekday);
                }
            }
            // Characters 11 to 15 of kickAt form the time. If kickAt is too short or null, timeStr
            // stays "" and the exception is swallowed, leaving the rest of the row to be filled.
            timeStr = calendar.kickAt.substring(11,16);
        }catch (IndexOutOfBoundsException e){

        }catch (NullPointerException e){

        }
        // Status 1 shows the finished label and the score, 2 the kick-off time with the score, 3
        // the time with the vs view, and 4 the postponed label with vs. Any other value leaves
        // these views as the recycled holder last had them.
        if(calendar.matchStatus == 1 ){
            holder.tvScheduleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            holder.tvScheduleTime.setText("比赛已结束");
            holder.vs.setVisibility(View.GONE);
            holder.rlScore.setVisibility(View.VISIBLE);
            holder.tvHomeScore.setText(""+calendar.homeScore);
            holder.tvGuestScore.setText(""+calendar.guestScore);
        }else if(calendar.matchStatus == 2){
            holder.tvScheduleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            holder.tvScheduleTime.setText("开赛时间:" + timeStr);
            holder.vs.setVisibility(View.GONE);
            holder.rlScore.setVisibility(View.VISIBLE);
            holder.tvHomeScore.setText("" + calendar.homeScore);
            holder.tvGuestScore.setText("" + calendar.guestScore);

        }else if(calendar.matchStatus ==3){
            holder.tvScheduleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            holder.tvScheduleTime.setText("开赛时间:" + timeStr);
            holder.vs.setVisibility(View.VISIBLE);
            holder.rlScore.setVisibility(View.GONE);

        }else if(calendar.matchStatus ==4){
            holder.tvScheduleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            holder.tvScheduleTime.setText("延期");
            holder.vs.setVisibility(View.VISIBLE);
            holder.rlScore.setVisibility(View.GONE);
        }
        // Both logo branches set an image, so a recycled row never keeps another fixture's logo.
        if (!TextUtils.isEmpty(calendar.homeClubLogo)){
            ImageLoader2.loadImage(context, calendar.homeClubLogo, R.drawable.default_news_bg, R.drawable.default_news_bg, holder.ivScheduleHomeIcon);
        }else{
            holder.ivScheduleHomeIcon.setImageResource(R.drawable.default_news_bg);
        }
        if (!TextUtils.isEmpty(calendar.guestClubLogo)){
            ImageLoader2.loadImage(context, calendar.guestClubLogo, R.drawable.default_news_bg, R.drawable.default_news_bg, holder.ivScheduleGuestIcon);
        }else{
            holder.ivScheduleGuestIcon.setImageResource(R.drawable.default_news_bg);
        }
    }
    /**
     * Reports a one-based number: tapping the first row sends 1.
     */
    private void onItemClicked(int position, View view) {
        if(this.itemClickListener != null) {
            this.itemClickListener.onItemSelected(position+1);
        }
    }

    /**
     * Receives each exception raised while a row is being filled in onBindViewHolder.
     */
    static void logError(final Throwable throwable) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return calendars!=null?calendars.size():0;
    }

    /**
     * onItemSelected receives the row's position plus one.
     */
    public interface OnItemClickListener {
        void onItemSelected(int position);
    }


    /**
     * Its fields are package-private so the generated binder can assign them during
     * ButterKnife.bind.
     */
    static class  ScheduleViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tvScheduleHomeName)
        TextView tvScheduleHomeName;
        @Bind(R.id.tvScheduleGuestName)
        TextView tvScheduleGuestName;
        @Bind(R.id.tvScheduleInfo)
        TextView tvScheduleInfo;
        @Bind(R.id.tvScheduleTime)
        TextView tvScheduleTime;
        @Bind(R.id.tvScheduleState)
        TextView vs;
        @Bind(R.id.ivScheduleHomeIcon)
        ImageView ivScheduleHomeIcon;
        @Bind(R.id.ivScheduleGuestIcon)
        ImageView ivScheduleGuestIcon;
        @Bind(R.id.rlScore)
        RelativeLayout rlScore;
        @Bind(R.id.tvHomeScore)
        TextView tvHomeScore;
        @Bind(R.id.tvGuestScore)
        TextView tvGuestScore;
        @Bind(R.id.item_schdule_blank)
        View blankView;
        public ScheduleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
