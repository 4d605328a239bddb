/*
 * Shows a comment's image urls as a row of pictures, each loaded with Picasso, and opens
 * PhotoPreviewActivity at the tapped position. The url list is the caller's own list, held without
 * copying, and that same list is passed on to the preview. Binding goes through bindImage, which
 * picks a downscale size from AppConfig.screenSize when that is known.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.ui.activity.circle.PhotoPreviewActivity;
import com.cymevio.shenhua.ui.view.RecyclerImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MallGoodCommentImageAdapter extends RecyclerView.Adapter<MallGoodCommentImageAdapter
        .ImageViewHolder> {

    Context context;
    ArrayList<String> imageUrls;

    public MallGoodCommentImageAdapter(@NonNull Context context, @NonNull ArrayList<String> imgeUrls) {
        this.context = context;
        this.imageUrls = imgeUrls;
    }

    public void bindImage(ImageViewHolder holder, final int position) {
        try {
            Point point = AppConfig.screenSize;
            if (point != null) {
                // Square target size derived from the screen dimensions
                int radius = (int) Math.ceil(Math.sqrt(point.x * point.y));
                Picasso.with(context)
                        .load(imageUrls.get(position))
                        .resize(radius, radius)
                        .onlyScaleDown()
                        .error(R.drawable.default_carousel_image)
                        .placeholder(R.drawable.default_carousel_image)
                        .into(holder.itemImage);
            } else {
                Picasso.with(context)
                        .load(imageUrls.get(position))
                        .error(R.drawable.default_carousel_image)
                        .placeholder(R.drawable.default_carousel_image)
                        .into(holder.itemImage);
            }
            // Clicks within 500 ms of an accepted click are dropped, so a double tap opens the
            // preview once; the position captured is the one this bind received.
            com.jakewharton.rxbinding.view.RxView.clicks(holder.itemImage)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> onImageClick(position, aVoid));
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * The whole url list and the tapped index go to the preview, so it can start on that image.
     */
    void onImageClick(int position, Void v) {
        PhotoPreviewActivity.start(context, imageUrls, false, position);
    }

    @Override
    public int getItemCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_good_comment_img)
        RecyclerImageView itemImage;


        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_good_comment_img,
                parent, false);
        ImageViewHolder holder = new ImageViewHolder(root);
        return holder;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        bindImage(holder, position);
    }
}
