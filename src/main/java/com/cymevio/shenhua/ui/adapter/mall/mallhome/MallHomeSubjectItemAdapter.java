/*
 * Shows the goods of one subject as clickable cells, each with a name, an image, a current price
 * and a struck-through original price. The parent adapter creates one instance per subject row,
 * sets its listener and subject position, and then supplies the goods with addGoods. Prices arrive
 * as text, which parsePrice turns into numbers before PriceFormatter formats them. A click on a
 * cell reports the pair of subject position and good position.
 */
package com.cymevio.shenhua.ui.adapter.mall.mallhome;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.SpecialSubject;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class MallHomeSubjectItemAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MallHomeSubjectItemAdapter";
    private Context context;
    private OnGoodItemClickListener clickListener;
    private List<SpecialSubject.DataBean.GoodsBean> goods;
    /**
     * Index of the subject row this adapter belongs to. It stays 0 unless setSubjectPosition is
     * called before any click.
     */
    int subjectPosition;

    public MallHomeSubjectItemAdapter(@NonNull Context context) {
        this.context = context;
        goods = new ArrayList<>();
    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared this way.
     */
    public void setClickListener(@NonNull OnGoodItemClickListener clickListener) {
        if (clickListener != null) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Appends to the current goods and refreshes. A null list is ignored.
     */
    public void addGoods(@NonNull List<SpecialSubject.DataBean.GoodsBean> mGoods) {
        if (goods != null && mGoods != null) {
            goods.addAll(mGoods);
            notifyDataSetChanged();
        }
    }

    public void setSubjectPosition(int subjectPosition) {
        this.subjectPosition = subjectPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is not attached here; RecyclerView attaches it
        // later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mall_good_list , null);
        RecyclerView.ViewHolder holder = new NativeMallViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof NativeMallViewHolder) {
                NativeMallViewHolder nmHolder = (NativeMallViewHolder) holder;
                if (!TextUtils.isEmpty(goods.get(position).goodsName))
                    nmHolder.mGoodname.setText(goods.get(position).goodsName.trim());
                else nmHolder.mGoodname.setText("");
                if (!TextUtils.isEmpty(goods.get(position).goodsListImage)) {
                    ImageLoader2.getInstance().load(goods.get(position).goodsListImage).tag("nativemall")
                            .placeholder(R.drawable.default_carousel_image)
                            .error(R.drawable.default_carousel_image)
                            .into(nmHolder.mGoodImg);
                } else nmHolder.mGoodImg.setImageResource(R.drawable.default_carousel_image);
                if (!TextUtils.isEmpty(goods.get(position).preferentialPrice)) {
                    // A non-numeric price is logged and leaves this field empty; binding of
                    // the other fields continues.
                    Double nowPrice = parsePrice(goods.get(position).preferentialPrice);
                    nmHolder.mNowPrice.setText(nowPrice != null ? PriceFormatter.format(nowPrice) : "");
                }
                // The original price is shown only when it parses to a non-zero number. For
                // example, "0" gives 0.0 and hides the view, while "25.5" shows it. With an empty
                // salePrice, the view's visibility is left untouched.
                if (!TextUtils.isEmpty(goods.get(position).salePrice)) {
                    Double originPrice = parsePrice(goods.get(position).salePrice);
                    if (originPrice != null && originPrice != 0) {
                        nmHolder.mOriginPrice.setVisibility(View.VISIBLE);
                        nmHolder.mOriginPrice.setText(PriceFormatter.format(originPrice));
                    } else nmHolder.mOriginPrice.setVisibility(View.GONE);
                }
                // setFlags replaces all paint flags, turning on strike-through and anti-aliasing
                // for the original price.
                nmHolder.mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        } catch (NullPointerException e) {
            Log.w(TAG, "bind failed at " + position, e);
        } catch (NumberFormatException e) {
            Log.w(TAG, "bind failed at " + position, e);
        }

        // The listener captures the position from bind time, so the good index it reports is the
        // one this cell had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onItemClick(subjectPosition , position);
            }
        });
    }

    /**
     * Returns the number for a numeric string, so "19.90" gives 19.9. For text such as "abc" it
     * logs a warning and returns null, letting callers skip just that field.
     */
    private static Double parsePrice(String price) {
        try {
            return Double.valueOf(price);
        } catch (NumberFormatException e) {
            Log.w(TAG, "bad price: " + price, e);
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return goods != null? goods.size() : 0;
    }

    static class NativeMallViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.good_info)
        TextView mGoodname;
        @Bind(R.id.good_img)
        ImageView mGoodImg;
        @Bind(R.id.good_origin_price)
        TextView mOriginPrice;
        @Bind(R.id.good_now_price)
        TextView mNowPrice;
        public NativeMallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView);
        }
    }

    /**
     * Receives the subject row index and the index of the good within that row when a cell is
     * tapped.
     */
    public interface OnGoodItemClickListener {
        void onItemClick(int subjectPosition , int goodPosition);
    }
}
