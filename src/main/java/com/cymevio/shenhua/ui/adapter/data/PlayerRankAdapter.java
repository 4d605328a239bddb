/*
 * Feeds a RecyclerView with one row per entry of a player ranking list. onCreateViewHolder
 * inflates item_player_standings and wraps it in a PlayerRankViewHolder, whose constructor has
 * ButterKnife fill its fields. onBindViewHolder writes rank, name, club, a count and the club logo
 * into those fields. It also shades alternate rows and colours the text of players whose clubId
 * equals AppConfig.clubId. rankType, fixed at construction, decides whether the count column shows
 * assists or goals.
 */
package com.cymevio.shenhua.ui.adapter.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.cymevio.shenhua.entity.data.UnionPlayerDataList;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class PlayerRankAdapter extends RecyclerView.Adapter<PlayerRankAdapter.PlayerRankViewHolder> {
    Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    List<UnionPlayerDataList.UnionPlayerData> players;
    /**
     * The value 103 makes the count column show assistants; any other value shows goals.
     */
    int rankType;

    public PlayerRankAdapter(Context context, List<UnionPlayerDataList.UnionPlayerData> players,int rankType) {
        this.context = context;
        this.players = players;
        this.rankType = rankType;
    }

    /**
     * Gives all four text views of a row the same colour, so the highlight and the normal colour
     * always switch together.
     */
    private void applyTextColor(PlayerRankAdapter.PlayerRankViewHolder viewHolder,int color){
        viewHolder.tvStandingsRank.setTextColor(color);
        viewHolder.tvStandingsClub.setTextColor(color);
        viewHolder.tvStandingsPlayerName.setTextColor(color);
        viewHolder.tvStandingsCount.setTextColor(color);
    }

    @Override
    public PlayerRankAdapter.PlayerRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the layout_ attributes on the item layout's root are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_player_standings,parent,false);
        // The holder binds its views in its constructor, so its fields are usable as soon as it is
        // returned.
        PlayerRankAdapter.PlayerRankViewHolder playerRankViewHolder = new PlayerRankAdapter.PlayerRankViewHolder(view);

        return playerRankViewHolder;
    }

    @Override
    public void onBindViewHolder(PlayerRankViewHolder holder, int position) {

        if (players != null ){
            // Observable.just with no scheduler emits during subscribe, so the row is filled
            // synchronously on the calling thread. An exception thrown in the first action goes to
            // the error action instead of leaving onBindViewHolder.
            Observable.just(players.get(position)).subscribe(new Action1<UnionPlayerDataList.UnionPlayerData>() {
                @Override
                public void call(UnionPlayerDataList.UnionPlayerData unionPlayerData) {
                    // Prefixing "" turns the int into a String; passing a bare int to setText
                    // would be read as a resource id.
                    holder.tvStandingsRank.setText("" + unionPlayerData.ranking);
                    holder.tvStandingsPlayerName.setText(!TextUtils.isEmpty(unionPlayerData.playerName) ? unionPlayerData.playerName : "");
                    holder.tvStandingsClub.setText(!TextUtils.isEmpty(unionPlayerData.clubName) ? unionPlayerData.clubName : "");
                    // With rankType 103, a player with assistants 7 shows "7"; with any other
                    // rankType the goals value is shown instead.
                    if (rankType == 103){
                        holder.tvStandingsCount.setText(""+unionPlayerData.assistants);
                    }else{
                        holder.tvStandingsCount.setText(""+unionPlayerData.goals);
                    }
                    // A null or empty logo URL skips Picasso and sets the default drawable
                    // directly. Setting an image in both branches keeps a recycled holder from
                    // showing the previous row's logo.
                    if(!TextUtils.isEmpty(unionPlayerData.clubLogo )){
                        Picasso.with(context).load(unionPlayerData.clubLogo).error(R.drawable.default_news_bg).placeholder(R.drawable.default_news_bg).into(holder.ivClubLogo);
                    }else{
                        holder.ivClubLogo.setImageResource(R.drawable.default_news_bg);
                    }
                    // Even and odd positions get different backgrounds, so neighbouring rows
                    // alternate between the two shades.
                    if(position %2 ==0 ){
                        holder.llHead.setBackgroundColor(0xfffcfcfc);
                    }else{
                        holder.llHead.setBackgroundColor(0xfff9f9f9);
                    }
                    // Both branches set a colour, so a recycled holder never keeps the highlight
                    // of a row it showed before.
                    if (AppConfig.clubId ==  players.get(position).clubId){
                        applyTextColor(holder,0xff5c89b9);
                    }else{
                        applyTextColor(holder,0xff333333);
                    }
                }
            },new Action1<Throwable>() {
                // Exceptions thrown while filling the row end up here; they are logged and the
                // logo, background and text colour are reset for this row.
                @Override
                public void call(Throwable throwable) {
                    Log.w("PlayerRankAdapter", "Failed to fill row " + position, throwable);
                    holder.ivClubLogo.setImageResource(R.drawable.default_news_bg);
                    holder.llHead.setBackgroundColor(position % 2 == 0 ? 0xfffcfcfc : 0xfff9f9f9);
                    applyTextColor(holder, AppConfig.clubId == players.get(position).clubId ? 0xff5c89b9 : 0xff333333);
                }
            });
        }
        // Only the last row shows the spacer view; with 5 players, position 4 shows it and
        // positions 0 to 3 hide it.
        if (position == players.size()-1){
            holder.blankView.setVisibility(View.VISIBLE);
        }else{
            holder.blankView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return players!=null?players.size():0;
    }

    /**
     * Its fields are package-private so the generated binder in this package can assign them.
     */
    static class  PlayerRankViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tvStandingsRank)
        TextView tvStandingsRank;
        @Bind(R.id.tvStandingsPlayerName)
        TextView tvStandingsPlayerName;
        @Bind(R.id.tvStandingsClub)
        TextView tvStandingsClub;
        @Bind(R.id.tvStandingsCount)
        TextView tvStandingsCount;
        @Bind(R.id.ivClubLogo)
        ImageView ivClubLogo;
        @Bind(R.id.llHead)
        LinearLayout llHead;
        @Bind(R.id.item_player_blank)
        View blankView;
        public PlayerRankViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
