/*
 * Shows the images shared in a circle post as a three-column grid of square cells in a
 * RecyclerView. Each bound position takes an image URL from the inherited dataList and sizes a
 * cell to about a third of the screen width. It requests a resized URL for that size, loads the
 * image into the cell and forces the cell's width and height to match. Clicks pass the position
 * and the resized URL to the listener given at construction. Binding position 0 also copies the
 * cell's drawing cache into cachedBitmap.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.recycleviewadapter.BaseRecyclerAdapter;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.ImageLoader2;

/**
 * 帖子详情圈子分享图片九宫格展示
 */
public class InvitationDetailHeaderAdapter extends BaseRecyclerAdapter<String>{

    private OnItemClickListener listener;
    Context context;
    Bitmap cachedBitmap;

    public InvitationDetailHeaderAdapter(Context cnx,OnItemClickListener listener ) {
        context = cnx;
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemVh vh = new ItemVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.invalidation_detail_grideview_item, null, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemVh vh = (ItemVh) holder;
        // Cell side in pixels is the screen width minus margins of 10, 18 and 10 dp, split three
        // ways. For example, on a 1080 px screen where those margins come to 30, 54 and 30 px, the
        // side is (1080 - 114) / 3 = 322.
        int parentWidth = (DensityUtils.getScreenWidth(context) - DensityUtils
                .dip2px(context, 10) - DensityUtils.dip2px(context, 18) - DensityUtils.dip2px(context, 10)) / 3;
        // A computed side of 10 px or less falls back to 116 dp.
        if (parentWidth <= 10) {
            parentWidth = DensityUtils.dip2px(context, 116);
        }
        final String resizes = ImageLoader2.getResizedUrl(dataList.get(position), parentWidth, parentWidth, 30);
        vh.item_iv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time and the resized URL, not the raw
                // dataList entry.
                listener.onItemClick(v,position,resizes);
            }
        });

        ImageLoader2.loadImage(context,resizes , R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon, vh.item_iv);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.item_iv.getLayoutParams();
        params.height = parentWidth;
        params.width = parentWidth;
        vh.item_iv.setLayoutParams(params);
        if (position==0) {
            vh.item_iv.setDrawingCacheEnabled(true);
            cachedBitmap = vh.item_iv.getDrawingCache();
            vh.item_iv.setDrawingCacheEnabled(false);
        }
    }

    public interface OnItemClickListener{
        void onItemClick (View v, int position, String url);
    }

    static class ItemVh extends RecyclerView.ViewHolder {
        @Bind(R.id.item_iv)
        ImageView item_iv;

        public ItemVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
