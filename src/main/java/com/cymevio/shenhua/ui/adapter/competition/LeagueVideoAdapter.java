/*
 * Feeds a RecyclerView list of league videos, with room for advert rows mixed in at every sixth
 * position. The constructor runs initAdvertPositions, which fixes totalCount and the list of
 * advert slots. getItemCount reports that count, and getItem maps each adapter position either to
 * an advert or to a video by subtracting the slots that come before it. Binding fetches the item
 * through getItem, loads the thumbnail with Picasso, sets the title and duration, and wires a
 * click that reports the adapter position to the ProgressCallback. Videos and adverts share one
 * row layout and one holder type.
 */
package com.cymevio.shenhua.ui.adapter.competition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.callback.ProgressCallback;
import com.cymevio.shenhua.entity.data.LeagueVideo;
import com.cymevio.shenhua.entity.home.Advert;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 联赛视频
 */
public class LeagueVideoAdapter extends RecyclerView.Adapter<LeagueVideoAdapter.LeagueVideoViewHolder>{

    private Context context;
    List<LeagueVideo> videos;
    /**
     * Advert rows; when null, initAdvertPositions treats the advert count as zero and the list
     * shows videos only.
     */
    List<Advert> adverts;
    /**
     * Adapter positions reserved for adverts, multiples of six starting at 0, filled by
     * initAdvertPositions.
     */
    ArrayList<Integer> advertPositions;
    /**
     * Sizes captured by initAdvertPositions; totalCount is what getItemCount returns, so later
     * changes to videos are not counted until initAdvertPositions runs again.
     */
    int videoCount,advertCount,totalCount;
    /**
     * Last item bound; every bind overwrites it, so it reflects only the most recent row, not any
     * particular holder.
     */
    LeagueVideo currentVideo;
    Advert currentAdvert;
    /**
     * Receives the clicked adapter position, which counts advert slots as well as videos.
     */
    private ProgressCallback itemClickListener;

    /**
     * videos must be non-null here, since initAdvertPositions calls videos.size().
     */
    public LeagueVideoAdapter(Context context, List<LeagueVideo> videos) {
        this.context = context;
        this.videos = videos;
        initAdvertPositions();
    }
    public void setItemClickListener(ProgressCallback listener){
        this.itemClickListener = listener;
    }

    /**
     * Returns null for negative positions, and for positions past the last video when there are no
     * advert slots.
     */
    public Object getItem(int position){
        Object object = null;
        if(position >= 0){
            if(advertPositions.contains(position)){
                // The advert index is position/6; for example, position 12 gives adverts.get(2).
                object = adverts.get(position / 6);
            }else if(advertPositions.size() == 0 ){
                if(position >= videos.size()){
                    object = null;
                }else{
                    object = videos.get(position);
                }
            }else {
                // At or past the last advert slot, every slot lies before this position, so all of
                // them are subtracted. With slots 0, 6 and 12, position 13 maps to video 10; a
                // position past the last video yields null.
                if(position >= advertPositions.get(advertPositions.size() - 1)){
                    if(position - advertPositions.size() < videos.size()){
                        object = videos.get(position - advertPositions.size());
                    }
                }else{
                    // Before the last slot, position/6 + 1 slots precede this position, counting
                    // slot 0. Position 7 gives 7 - 1 - 1 = video 5, the first video after the slot
                    // at 6.
                    object = videos.get(position - position / 6 - 1);
                }
            }
        }
        return object;
    }

    // An advert slot every sixth position, at most one per five videos
    void initAdvertPositions(){
        advertPositions = new ArrayList<>();
        videoCount = videos.size();
        advertCount = adverts == null ? 0 : adverts.size();
        // With no adverts, the count equals the video count and advertPositions stays empty.
        if(advertCount == 0){
            totalCount = videoCount;
        }else{
            // Five or fewer videos still get one advert slot, at position 0.
            if(videoCount <= 5){
                totalCount = videoCount + 1;
            }else{
                // The number of slots is capped by advertCount, and a partial last group of videos
                // earns one more slot. For example, 12 videos and 3 adverts give 12/5 + 1 = 3
                // slots, a totalCount of 15 and slots at 0, 6 and 12; 10 videos and 3 adverts give
                // 10/5 = 2 slots.
                if(videoCount % 5 == 0){
                    totalCount = videoCount + (advertCount > videoCount/5 ? videoCount /5 :advertCount);
                }else{
                    totalCount = videoCount + (advertCount > videoCount/5 + 1 ? videoCount /5 + 1 :advertCount);
                }
            }
            for (int i = 0 ; i < totalCount - videoCount ; i++){
                // Slot i sits at i*6, so each slot is followed by five video rows.
                advertPositions.add(i * 6);
            }
        }
    }


    /**
     * Error callback for the binding subscription; it does nothing with the throwable.
     */
    static void  handleError(Throwable throwable){

    }


    public LeagueVideoViewHolder createLeagueVideoViewHolder(ViewGroup viewGroup, int viewType){
        // Inflated with no parent, so the layout root's layout_ attributes are not turned into
        // layout params here.
        View view = View.inflate(context, R.layout.item_video, null);
        LeagueVideoViewHolder leagueVideoViewHolder = new LeagueVideoViewHolder(view);
        return  leagueVideoViewHolder;
    }

    @Override
    public void onBindViewHolder(LeagueVideoViewHolder viewHolder, int position) {
        bindLeagueVideoViewHolder(viewHolder, position);
    }

    @Override
    public LeagueVideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createLeagueVideoViewHolder(viewGroup,viewType);
    }

    public void bindLeagueVideoViewHolder(final LeagueVideoViewHolder holder, final int position){

        // With videos null, nothing is bound or wired, and the holder keeps its previous content.
        if(videos != null){
            Object object = getItem(position);
            // The listener is replaced on every bind, so a recycled holder reports the position it
            // was last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onProgress(position);
                    }
                }
            });
            // Observable.just emits the single item synchronously on this thread, so the views are
            // set before this method returns; a null item matches neither branch below.
            Observable.just(object).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if(o instanceof LeagueVideo){
                        currentVideo = (LeagueVideo)o;
                        // An empty logo loads the default drawable; any other value is loaded as a
                        // path, with the same drawable shown while loading and on error.
                        if("".equals(currentVideo.logo)){
                            Picasso.with(context)
                                    .load(R.drawable.default_news_bg)
                                    .error(R.drawable.default_news_bg)
                                    .placeholder(R.drawable.default_news_bg)
                                    .into(holder.videoThumblnailImg);
                            holder.videoTitleTv.setText(currentVideo.title);
                            // The duration is hidden when empty and explicitly made visible
                            // otherwise, because a recycled holder may still be hidden from an
                            // earlier row.
                            if(TextUtils.isEmpty(currentVideo.videoTime)){
                                holder.videoDurationTv.setVisibility(View.GONE);
                            }else{
                                holder.videoDurationTv.setVisibility(View.VISIBLE);
                                holder.videoDurationTv.setText(currentVideo.videoTime);
                            }

                        }else{
                            Picasso.with(context)
                                    .load(currentVideo.logo)
                                    .error(R.drawable.default_news_bg)
                                    .placeholder(R.drawable.default_news_bg)
                                    .into(holder.videoThumblnailImg);
                            holder.videoTitleTv.setText(currentVideo.title);
                            holder.videoDurationTv.setText(currentVideo.title);
                            if(TextUtils.isEmpty(currentVideo.videoTime)){
                                holder.videoDurationTv.setVisibility(View.GONE);
                            }else{
                                holder.videoDurationTv.setVisibility(View.VISIBLE);
                                holder.videoDurationTv.setText(currentVideo.videoTime);
                            }
                        }
                    }else if(o instanceof Advert){
                        // Adverts are shown with the same views and rules as videos, reading the
                        // advert's own logo, title and videoTime.
                        currentAdvert = (Advert)o;
                        if("".equals(currentAdvert.logo)){
                            Picasso.with(context)
                                    .load(R.drawable.default_news_bg)
                                    .error(R.drawable.default_news_bg)
                                    .placeholder(R.drawable.default_news_bg)
                                    .into(holder.videoThumblnailImg);
                            holder.videoTitleTv.setText(currentAdvert.title);
                            if(TextUtils.isEmpty(currentAdvert.videoTime)){
                                holder.videoDurationTv.setVisibility(View.GONE);
                            }else{
                                holder.videoDurationTv.setVisibility(View.VISIBLE);
                                holder.videoDurationTv.setText(currentAdvert.videoTime);
                            }

                        }else{
                            Picasso.with(context)
                                    .load(currentAdvert.logo)
                                    .error(R.drawable.default_news_bg)
                                    .placeholder(R.drawable.default_news_bg)
                                    .into(holder.videoThumblnailImg);
                            holder.videoTitleTv.setText(currentAdvert.title);
                            if(TextUtils.isEmpty(currentAdvert.videoTime)){
                                holder.videoDurationTv.setVisibility(View.GONE);
                            }else{
                                holder.videoDurationTv.setVisibility(View.VISIBLE);
                                holder.videoDurationTv.setText(currentAdvert.videoTime);
                            }
                        }
                    }
                }
            },LeagueVideoAdapter::handleError);

        }

    }

    /**
     * The count is fixed when initAdvertPositions last ran; notify calls alone do not refresh it.
     */
    @Override
    public int getItemCount() {
        return totalCount;
    }


    /**
     * Holds the thumbnail, title and duration views shared by video and advert rows;
     * ButterKnife.bind fills them in the constructor.
     */
    static class LeagueVideoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.video_thumblnail_img)
        ImageView videoThumblnailImg;
        @Bind(R.id.video_title_tv)
        TextView videoTitleTv;
        @Bind(R.id.video_duration_tv)
        TextView videoDurationTv;

        public LeagueVideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
