/*
 * Adapts an order's details to a RecyclerView built on BaseRecyclerAdapter2. The header is filled
 * from the inherited headData and shows the order number, a status label, two action buttons, one
 * inflated row per purchased product and a totals line. List entries use a separate row layout
 * held by ItemVH. Views reach both holders through ButterKnife bindings. Both header buttons
 * report clicks to the single OnButtonClickListener given at construction, and headData and its
 * items list must be non-null whenever the header is bound.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.order.OrderDetailEntity;
import com.cymevio.shenhua.ui.view.recycleviewadapter.BaseRecyclerAdapter2;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.PriceFormatter;
import com.squareup.picasso.Picasso;

public class OrderDetailListAdapter extends BaseRecyclerAdapter2<OrderDetailEntity, String> {

    /**
     * Used for string formatting, resources and inflating product rows, and kept for the adapter's
     * lifetime.
     */
    private Context context;
    /**
     * Receives clicks from both header buttons; the constructor stores it as given.
     */
    private OnButtonClickListener listener;

    /**
     * Gets the clicked button view itself, so an implementation tells the two buttons apart by its
     * ID, item_order_btn1 or item_order_btn2.
     */
    public interface OnButtonClickListener {
        void onButtonClick(View v);
    }

    public OrderDetailListAdapter(Context context, OnButtonClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to attach.
        return new ItemVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_order_detail_list, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder createHeadViewHolder(ViewGroup parent) {
        return new HeadVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_order_detail_head, parent, false));
    }

    /**
     * Rebuilds the whole header from headData on each bind, in this order: click listeners, the
     * status-dependent label and buttons, the totals line, then the product rows.
     */
    @Override
    public void bindHeadViewHolder(RecyclerView.ViewHolder holder) {
        HeadVH h = (HeadVH) holder;
        // Listeners are replaced on every bind, so a recycled holder never keeps more than one per
        // button.
        h.itemOrderBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);
            }
        });
        h.itemOrderBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);
            }
        });
        h.itemOrderNum.setText(context.getString(R.string.order_num, headData.orderId));
        // Only statuses 2 through 7 are handled; for any other value, the label text and button
        // visibility keep whatever an earlier bind left in this holder.
        switch (headData.orderStatus) {
            case 2:
                h.itemOrderStateNameTv.setText("等待付款");
                h.itemOrderBtn1.setText("取消订单");
                h.itemOrderBtn2.setText("付款");
                h.itemOrderBtn2.setVisibility(View.VISIBLE);
                h.itemOrderBtn1.setVisibility(View.VISIBLE);
                // Statuses 2 to 6 each restyle button 2 because the holder may come from an
                // earlier bind that left other styling.
                h.itemOrderBtn2.setBackground(context.getResources().getDrawable(R.drawable.news_comment_news_tag_bg));
                h.itemOrderBtn2.setTextColor(context.getResources().getColor(R.color.search_history_delete));
                break;
            case 3:
                h.itemOrderStateNameTv.setText("等待发货");
                h.itemOrderBtn2.setVisibility(View.GONE);
                h.itemOrderBtn1.setVisibility(View.GONE);
                h.itemOrderBtn2.setBackground(context.getResources().getDrawable(R.drawable.news_comment_news_tag_bg));
                h.itemOrderBtn2.setTextColor(context.getResources().getColor(R.color.search_history_delete));
                break;
            case 4:
                h.itemOrderStateNameTv.setText("等待收货");
                h.itemOrderBtn2.setText("确认收货");
                h.itemOrderBtn2.setVisibility(View.VISIBLE);
                h.itemOrderBtn1.setVisibility(View.GONE);
                h.itemOrderBtn2.setBackground(context.getResources().getDrawable(R.drawable.news_comment_news_tag_bg));
                h.itemOrderBtn2.setTextColor(context.getResources().getColor(R.color.search_history_delete));
                break;
            case 5:
                h.itemOrderStateNameTv.setText("等待评价");
                h.itemOrderBtn1.setText("评价");
                h.itemOrderBtn2.setText("售后服务");
                h.itemOrderBtn2.setVisibility(View.VISIBLE);
                h.itemOrderBtn1.setVisibility(View.VISIBLE);
                h.itemOrderBtn2.setBackground(context.getResources().getDrawable(R.drawable.order_state_btn_bg));
                h.itemOrderBtn2.setTextColor(context.getResources().getColor(R.color.common_text));
                h.itemOrderBtn2.setVisibility(View.GONE);
                break;
            case 6:
                h.itemOrderStateNameTv.setText("订单完成");
                h.itemOrderBtn2.setVisibility(View.VISIBLE);
                h.itemOrderBtn2.setText("售后服务");
                h.itemOrderBtn2.setBackground(context.getResources().getDrawable(R.drawable.order_state_btn_bg));
                h.itemOrderBtn2.setTextColor(context.getResources().getColor(R.color.common_text));
                // A review value of 1 hides button 1; any other value shows it with its own label.
                if (headData.review == 1) {
                    h.itemOrderBtn1.setVisibility(View.GONE);
                } else {
                    h.itemOrderBtn1.setText("追加评论");
                    h.itemOrderBtn1.setVisibility(View.VISIBLE);
                }
                h.itemOrderBtn2.setVisibility(View.GONE);
                break;
            case 7:
                h.itemOrderStateNameTv.setText("订单取消");
                h.itemOrderBtn2.setVisibility(View.GONE);
                h.itemOrderBtn1.setVisibility(View.GONE);
                break;
        }
        // The totals resource takes three arguments in order: the item count, the formatted order
        // price and the formatted shipping fee.
        h.orderGoodsNumTotalAmountTv.setText(context.getString(R.string.order_goods_num_total_amount, headData.itemCount, PriceFormatter.format(headData.orderPrice), PriceFormatter.format(headData.shippingfee)));
        // Clearing first keeps a rebind from appending a second copy of every product row.
        h.middleLayout.removeAllViews();
        // Adds one row per entry in items, in list order; an empty list leaves the middle section
        // empty.
        for (int i = 0; i < headData.items.size(); i++) {
            View view = View.inflate(context, R.layout.item_order_goods_layout, null);
            TextView tv_goods_name = (TextView) view.findViewById(R.id.goods_name);
            TextView tv_goods_price = (TextView) view.findViewById(R.id.goods_price);
            TextView tv_goods_num_tv = (TextView) view.findViewById(R.id.goods_num_tv);
            TextView tv_goods_size_tv = (TextView) view.findViewById(R.id.goods_size_tv);
            TextView tv_free_gifts_tv = (TextView) view.findViewById(R.id.free_gifts_tv);
            RelativeLayout rl_size_layout = (RelativeLayout) view.findViewById(R.id.size_layout);

            tv_goods_name.setText(headData.items.get(i).goodsName);
            // The unit price gets a ￥ prefix, and the quantity is shown as "X " followed by
            // purchaseNumber, so 3 becomes "X 3".
            tv_goods_price.setText("￥" + PriceFormatter.format(headData.items.get(i).purchasePrice));
            tv_goods_num_tv.setText("X " + headData.items.get(i).purchaseNumber);
            tv_goods_size_tv.setText(headData.items.get(i).attrValue);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_size_layout.getLayoutParams();
            // Only the first gift is shown, as "giftName x giftNumber" inside the free_gifts_tips
            // text; a null or empty gifts list hides the gift line.
            if (headData.items.get(i).gifts != null && headData.items.get(i).gifts.size() > 0) {
                // With a gift line present, the size block gets no top margin; without one, its
                // top margin is DensityUtils.dip2px of 20, and the other three margins stay as
                // inflated.
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);

                tv_free_gifts_tv.setText(context.getString(R.string.free_gifts_tips, headData.items.get(i).gifts.get(0).giftName + " x " + headData.items.get(i).gifts.get(0).giftNumber));
                tv_free_gifts_tv.setVisibility(View.VISIBLE);
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, DensityUtils.dip2px(context, 20.0F), layoutParams.rightMargin, layoutParams.bottomMargin);
                tv_free_gifts_tv.setVisibility(View.GONE);
            }
            // Writing the params back applies the changed top margin before the row is added.
            rl_size_layout.setLayoutParams(layoutParams);
            rl_size_layout.requestLayout();

            ImageView goods_icon_img = (ImageView) view.findViewById(R.id.goods_icon_img);
            // A null or empty image URL falls back to a local drawable without calling Picasso;
            // otherwise Picasso loads the URL into the icon asynchronously.
            if (!TextUtils.isEmpty(headData.items.get(i).goodsCartImage)) {
                Picasso.with(context).load(headData.items.get(i).goodsCartImage).into(goods_icon_img);
            } else {
                goods_icon_img.setImageResource(R.drawable.slidingmenu_user_icon);
            }
            h.middleLayout.addView(view);
        }
    }
    static class HeadVH extends RecyclerView.ViewHolder {
        @Bind(R.id.item_order_num)
        TextView itemOrderNum;
        @Bind(R.id.item_order_state_name_tv)
        TextView itemOrderStateNameTv;//订单状态
        @Bind(R.id.item_order_btn2)
        TextView itemOrderBtn2;
        @Bind(R.id.item_order_btn1)
        TextView itemOrderBtn1;
        @Bind(R.id.middle_layout)
        LinearLayout middleLayout;
        @Bind(R.id.order_goods_num_total_amount_tv)
        TextView orderGoodsNumTotalAmountTv;
        public HeadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the list-row views, filled the same way through ItemVH's ViewBinder.
     */
    static class ItemVH extends RecyclerView.ViewHolder {
        @Bind(R.id.top_line)
        View topLine;
        @Bind(R.id.item_circle)
        ImageView itemCircle;
        @Bind(R.id.item_date)
        TextView itemDate;
        @Bind(R.id.item_current_info)
        TextView itemCurrentInfo;

        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
