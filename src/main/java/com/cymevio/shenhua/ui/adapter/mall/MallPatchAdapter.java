/*
 * Shows the goods of a special subject as rows with image, name, intro, current price and a
 * struck-through original price, and opens a goods detail screen when a row is tapped. Callers
 * feed it through clearGoods and addGoods; only addGoods notifies the RecyclerView, so a clear
 * should be followed by an add. onCreateViewHolder and onBindViewHolder delegate to
 * createGoodViewHolder and bindGoodViewHolder. bindGoodViewHolder resets each recycled row before
 * filling it from goods at that position, and stops early on null or unparsable data.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.SpecialSubject;
import com.cymevio.shenhua.ui.activity.mall.MallGoodsDetailActivity;
import com.cymevio.shenhua.ui.view.RecyclerImageView;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class MallPatchAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Backing list for getItemCount and binding; adapter positions index directly into it.
     */
    private List<SpecialSubject.DataBean.GoodsBean> goods = new ArrayList<>();

    public MallPatchAdapter(@NonNull Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewGood, final int position) {
        ViewHolder vh = (ViewHolder) viewGood;
        bindGoodViewHolder(vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodViewHolder(parent, viewType);
    }


    /**
     * Remove all goods in the list.
     */
    public void clearGoods() {
        // No notify happens here, so the list on screen keeps its old rows until addGoods or
        // another notify call follows.
        if (goods != null) {
            goods.clear();
        }
    }


    /**
     * Add goods into goods list.
     *
     * @param list goods to be added
     */
    public void addGoods(@NonNull List<SpecialSubject.DataBean.GoodsBean> list) {
        if (goods != null) {
            goods.addAll(list);
            // A full rebind of every visible row, since the inserted range is not reported.
            notifyDataSetChanged();
        }
    }

    /**
     * Responsible for create view holder for {@link #onCreateViewHolder}
     */
    public ViewHolder createGoodViewHolder(ViewGroup group, int i) {
        // Inflated with the parent for its layout params but not attached; RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mall_patch_list, group, false);
        return new ViewHolder(view);
    }

    /**
     * Responsible for bind view holder for {@link #onBindViewHolder}
     */
    public void bindGoodViewHolder(ViewHolder holder, final int position) {
        ViewHolder good = holder;

        // A null field or an unparsable price stops binding at that step. The views after it stay
        // cleared, for example salePrice "abc" leaves the origin price hidden and no click
        // listener set.
        good.goodInfo.setText("");
        good.goodDesc.setText("");
        good.goodPrice.setText("");
        good.goodOriginPrice.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        try {
            // TextUtils.isEmpty treats null and "" alike, so a missing name leaves the cleared
            // text.
            if (!TextUtils.isEmpty(goods.get(position).goodsName)) {
                good.goodInfo.setText(goods.get(position).goodsName.trim());
            }

            if (!TextUtils.isEmpty(goods.get(position).goodsListImage)) {
                ImageLoader2.getInstance()
                        .load(goods.get(position).goodsListImage)
                        .tag("nativemall")
                        .placeholder(R.drawable.default_carousel_image)
                        .error(R.drawable.default_carousel_image)
                        .into(good.goodImage);
            } else {
                // Setting the default image directly also replaces a picture left by the row's
                // previous item, which the reset above does not touch.
                good.goodImage.setImageResource(R.drawable.default_carousel_image);
            }

            if (!TextUtils.isEmpty(goods.get(position).goodsIntro)) {
                good.goodDesc.setText(goods.get(position).goodsIntro);
            } else {
                good.goodDesc.setText("");
            }

            if (!TextUtils.isEmpty(goods.get(position).preferentialPrice)) {
                // For example, preferentialPrice "12.5" is parsed to 12.5 and shown with a ¥
                // prefix; text that is not a number throws NumberFormatException, caught at the
                // end.
                Double now = Double.valueOf(goods.get(position).preferentialPrice);
                good.goodPrice.setText("¥" + PriceFormatter.formatPrice(now));
            }

            // An empty salePrice leaves the origin price hidden. A value of 0 hides it too.
            if (!TextUtils.isEmpty(goods.get(position).salePrice)) {
                Double old = Double.valueOf(goods.get(position).salePrice);
                if (old != 0) {
                    good.goodOriginPrice.setVisibility(View.VISIBLE);
                    good.goodOriginPrice.setText(PriceFormatter.formatPrice(old));
                } else {
                    good.goodOriginPrice.setVisibility(View.GONE);
                }
            }

            // strike through the original price
            good.goodOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // The listener reads goods at click time, using the position captured when the row was
            // bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Long.parseLong throws NumberFormatException for a null or non-numeric
                        // goodsId, so such a tap does nothing.
                        MallGoodsDetailActivity.launch(context, Long.parseLong(goods.get(position).goodsId));
                    } catch (NumberFormatException nfe) {
                        // ignore
                    }
                }
            });
        } catch (NullPointerException npe) {
            // ignore
        } catch (NumberFormatException nfe) {
            // ignore
        }
    }

    @Override
    public int getItemCount() {
        // Counts the entries in goods; each one becomes one row.
        return goods != null ? goods.size() : 0;
    }


    /**
     * Row holder whose fields ButterKnife fills from the item_mall_patch_list layout in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.good_img)
        RecyclerImageView goodImage;
        @Bind(R.id.good_info)
        TextView goodInfo;
        @Bind(R.id.good_desc)
        TextView goodDesc;
        @Bind(R.id.good_now_price)
        TextView goodPrice;
        @Bind(R.id.good_origin_price)
        TextView goodOriginPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
