/*
 * Lists goods as rows that show a name, an image, the current price and a struck-through original
 * price, and a tap opens the goods detail screen. Callers fill it with addGoods, which appends,
 * and empty it with clearGoods; each calls notifyDataSetChanged to redraw every row.
 * onCreateViewHolder and onBindViewHolder hand off to createGoodViewHolder and bindGoodView, which
 * inflate item_mall_good_list and fill one row from goods.get(position).
 */
package com.cymevio.shenhua.ui.adapter.mall.sort;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.good.GoodList;
import com.cymevio.shenhua.ui.activity.mall.MallGoodsDetailActivity;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class MallGoodListAdapter extends RecyclerView.Adapter {



    Context context;
    List<GoodList.DataBeanX.ResultBean.DataBean> goods;

    public MallGoodListAdapter(Context context) {
        this.context = context;
        this.goods = new ArrayList<>();
    }

    public void addGoods (List<GoodList.DataBeanX.ResultBean.DataBean> goods){
        // New goods are appended to what is already shown; to replace the list, call clearGoods
        // first.
        if(goods!=null && this.goods !=null) {
            this.goods.addAll(goods);
            notifyDataSetChanged();
        }
    }

    public void clearGoods(){
        if(goods!=null){
            this.goods.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type exists and every holder comes from createGoodViewHolder, so this cast
        // matches.
        bindGoodView((GoodListViewHolder)holder,position);
    }

    /**
     * 相关商品展示
     */
    public GoodListViewHolder createGoodViewHolder(ViewGroup parent, int viewType){
        // The row is inflated with a null parent, so the layout params on the XML root are not
        // applied against the RecyclerView.
        View view = View.inflate(context, R.layout.item_mall_good_list,null);
        GoodListViewHolder holder = new GoodListViewHolder(view);
        return  holder;
    }

    public void bindGoodView(GoodListViewHolder holder , int index){
        try {
            GoodList.DataBeanX.ResultBean.DataBean good = goods.get(index);
            if(!TextUtils.isEmpty(good.goodsName)){
                // Leading and trailing spaces are trimmed. A null or empty name sets empty text,
                // so a recycled row does not keep the previous good's name.
                holder.mGoodname.setText(good.goodsName.trim());
            }else{
                holder.mGoodname.setText("");
            }
            if(!TextUtils.isEmpty(good.goodsListImage)) {
                // The same default image is shown while the picture loads and if loading fails.
                ImageLoader2.getInstance().load(good.goodsListImage)
                        .placeholder(R.drawable.default_carousel_image)
                        .error(R.drawable.default_carousel_image)
                        .into(holder.mGoodImg);
            }else{
                holder.mGoodImg.setImageResource(R.drawable.default_carousel_image);
            }
            holder.mNowPrice.setText(PriceFormatter.format(good.preferentialPrice));
            // A salePrice of 0 hides the original price; any other value is formatted by
            // PriceFormatter and shown.
            if(good.salePrice !=0){
                holder.mOriginPrice.setVisibility(View.VISIBLE);
                holder.mOriginPrice.setText(PriceFormatter.format(good.salePrice));
            }else{
                holder.mOriginPrice.setVisibility(View.GONE);
            }
            // setFlags replaces all paint flags with anti-aliasing plus strike-through, and this
            // runs on every bind whether or not the view is visible.
            holder.mOriginPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG |Paint.STRIKE_THRU_TEXT_FLAG);

            // The listener captures this row's good, so when a recycled row is rebound it gets a
            // new listener for the new good.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MallGoodsDetailActivity.launch(context,good.goodsId);
                }
            });
        } catch (IndexOutOfBoundsException e) {
            // An index or null error leaves the row partly bound; the error is only printed.
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return goods!=null?goods.size():0 ;
    }

    static class GoodListViewHolder extends RecyclerView.ViewHolder {



        @Bind(R.id.good_info)
        TextView mGoodname;
        @Bind(R.id.good_img)
        ImageView mGoodImg;
        @Bind(R.id.good_origin_price)
        TextView mOriginPrice;
        @Bind(R.id.good_now_price)
        TextView mNowPrice;

        public GoodListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
