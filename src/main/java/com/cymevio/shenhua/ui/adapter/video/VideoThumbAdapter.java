/*
 * Shows video thumbnails from local files in a RecyclerView, each item forced to the width given
 * at construction. Thumbnails accumulate through addThumbs and are never removed, and each bind
 * loads the image for its position with Picasso.
 */
package com.cymevio.shenhua.ui.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.VideoThumbEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoThumbAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private int itemWidth;

    private List<VideoThumbEntity> thumbs = new ArrayList<>();


    public VideoThumbAdapter(Context context, int itemWidth) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbViewHolder(inflater.inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbViewHolder thumbViewHolder = (ThumbViewHolder) holder;
        Picasso.with(context).load("file://" + thumbs.get(position).thumbpath).into(thumbViewHolder.thumbImage);
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    /**
     * Appends to the end of the list; a null list is ignored, and every row is redrawn.
     */
    public void addThumbs(List<VideoThumbEntity> thumbList) {
        if (null == thumbList || null == thumbs) {
            return;
        }
        thumbs.addAll(thumbList);
        notifyDataSetChanged();

    }

    private final class ThumbViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;

        ThumbViewHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.id_image);
            // The cast requires id_image to sit inside a LinearLayout. Setting the width here,
            // once per holder, keeps every thumbnail itemWidth pixels wide, while its height stays
            // as the layout gives it.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbImage.getLayoutParams();
            layoutParams.width = itemWidth;
            thumbImage.setLayoutParams(layoutParams);
        }
    }
}
