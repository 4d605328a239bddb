/*
 * Shows the orders held in the base adapter's items, one row per order. Each row has a status
 * line, up to two action buttons, the order's goods and a count and price summary. Each bind
 * attaches click listeners that report the clicked view and row position to one
 * OnItemClickListener. It then pushes the order through an Rx chain to OrderItemBindAction, which
 * calls bindOrder, and a failure there is logged by ignoreError. bindOrder picks the labels and
 * button visibility from orderStatus and rebuilds the goods rows every time.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListBaseFragment;
import com.cymevio.shenhua.ui.view.recycleviewadapter.BaseRecyclerAdapter;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.PriceFormatter;
import com.squareup.picasso.Picasso;

public class OrderListFragmentAdapter extends BaseRecyclerAdapter<OrderListEntity.OrderEntity> {
    private Context context;
    /**
     * Shared by the row and both buttons; it must be set, as the click handlers call it without a
     * null check.
     */
    private OnItemClickListener listener;
    private OrderListBaseFragment.OrderType orderType;
    /**
     * Fields are filled by the matching ViewBinder when the constructor calls ButterKnife.bind.
     */
    static class OrderItemVH extends RecyclerView.ViewHolder{
        @Bind(R.id.item_order_state_name_tv) TextView itemOrderStateNameTv;
        @Bind(R.id.item_order_btn2) TextView itemOrderBtn2;
        @Bind(R.id.item_order_btn1) TextView itemOrderBtn1;
        @Bind(R.id.middle_layout) LinearLayout middleLayout;
        @Bind(R.id.order_goods_num_total_amount_tv) TextView orderGoodsNumTotalAmountTv;
        public OrderItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public OrderListFragmentAdapter(Context context, OnItemClickListener listener , OrderListBaseFragment.OrderType orderType) {
        this.context = context;
        this.orderType = orderType;
        this.listener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply and
        // the RecyclerView adds the row itself.
        return new OrderItemVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_order_list,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final OrderItemVH vh = (OrderItemVH) holder;
        // All three listeners report the same position, captured when this row was bound; the
        // listener tells row, first and second button apart by the view it receives.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });

        vh.itemOrderBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
        vh.itemOrderBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });

        // The row's order is handed to OrderItemBindAction for binding. OrderErrorAction, paired
        // with it, logs whatever it receives.
        rx.Observable.just(items.get(position))
                .subscribe(OrderItemBindAction.create(this,vh),OrderErrorAction.getInstance());

    }
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    //数据绑定
    final void bindOrder(final OrderItemVH vh, final OrderListEntity.OrderEntity order){
        // Runs synchronously inside onBindViewHolder, because Observable.just emits as soon as it
        // is subscribed. The instanceof test also turns away a null order, which just passes
        // through.
        if (!(order instanceof OrderListEntity.OrderEntity))return;
        // Every case sets the visibility of both buttons, so a recycled row never keeps the
        // buttons of its previous status. For example, status 4 shows only the second button as
        // confirm receipt, and an unlisted status blanks the label and hides both.
        switch (order.orderStatus) {
            case 2://等待付款
                vh.itemOrderStateNameTv.setText("等待付款");
                vh.itemOrderBtn1.setText("取消订单");
                vh.itemOrderBtn2.setText("付款");
                vh.itemOrderBtn2.setVisibility(View.VISIBLE);
                vh.itemOrderBtn1.setVisibility(View.VISIBLE);
                vh.itemOrderBtn2.setBackground(context.getResources().getDrawable(R.drawable.news_comment_news_tag_bg));
                vh.itemOrderBtn2.setTextColor(context.getResources().getColor(R.color.search_history_delete));
                break;
            case 3://等待发货
                vh.itemOrderStateNameTv.setText("等待发货");
                vh.itemOrderBtn2.setVisibility(View.GONE);
                vh.itemOrderBtn1.setVisibility(View.GONE);
                vh.itemOrderBtn2.setBackground(context.getResources().getDrawable(R.drawable.news_comment_news_tag_bg));
                vh.itemOrderBtn2.setTextColor(context.getResources().getColor(R.color.search_history_delete));
                break;
            case 4://等待收货
                vh.itemOrderStateNameTv.setText("等待收货");
                vh.itemOrderBtn2.setText("确认收货");
                vh.itemOrderBtn2.setVisibility(View.VISIBLE);
                vh.itemOrderBtn1.setVisibility(View.GONE);
                vh.itemOrderBtn2.setBackground(context.getResources().getDrawable(R.drawable.news_comment_news_tag_bg));
                vh.itemOrderBtn2.setTextColor(context.getResources().getColor(R.color.search_history_delete));
                break;
            //已收货 等待评价
            case 5:
                // The second button's text and style are set, but it stays hidden; only the review
                // button shows.
                vh.itemOrderStateNameTv.setText("等待评价");
                vh.itemOrderBtn1.setText("评价");
                vh.itemOrderBtn2.setText("售后服务");
                vh.itemOrderBtn2.setVisibility(View.GONE);
                vh.itemOrderBtn1.setVisibility(View.VISIBLE);
                vh.itemOrderBtn2.setBackground(context.getResources().getDrawable(R.drawable.order_state_btn_bg));
                vh.itemOrderBtn2.setTextColor(context.getResources().getColor(R.color.common_text));
                break;

            case 6://订单完成
                vh.itemOrderStateNameTv.setText("订单完成");
                vh.itemOrderBtn2.setVisibility(View.GONE);
                vh.itemOrderBtn2.setText("售后服务");
                vh.itemOrderBtn2.setBackground(context.getResources().getDrawable(R.drawable.order_state_btn_bg));
                vh.itemOrderBtn2.setTextColor(context.getResources().getColor(R.color.common_text));
                // review of 1 hides the first button; any other value shows it as the add-review
                // button.
                if(order.review == 1){
                    vh.itemOrderBtn1.setVisibility(View.GONE);
                }else{
                    vh.itemOrderBtn1.setText("追加评论");
                    vh.itemOrderBtn1.setVisibility(View.VISIBLE);
                }
                break;

            case 7://订单取消
                vh.itemOrderStateNameTv.setText("订单取消");
                vh.itemOrderBtn2.setVisibility(View.GONE);
                vh.itemOrderBtn1.setVisibility(View.GONE);
                break;

            default:
                vh.itemOrderStateNameTv.setText("");
                vh.itemOrderBtn1.setVisibility(View.GONE);
                vh.itemOrderBtn2.setVisibility(View.GONE);
                break;
        }
        // Formats item count, order price and shipping fee into one summary string through the
        // order_goods_num_total_amount resource.
        vh.orderGoodsNumTotalAmountTv.setText(context.getString(R.string.order_goods_num_total_amount,order.itemCount,PriceFormatter.format(order.orderPrice),PriceFormatter.format(order.shippingfee)));
        // Goods rows are rebuilt from scratch because the holder may still carry rows from another
        // order.
        vh.middleLayout.removeAllViews();
        // One inflated goods view per order item; an empty items list leaves the middle area
        // empty.
        for (int i = 0; i < order.items.size(); i++) {
            View view = View.inflate(context,R.layout.item_order_goods_layout,null);
            TextView goodsNameTv = (TextView) view.findViewById(R.id.goods_name);
            TextView goodsPriceTv = (TextView) view.findViewById(R.id.goods_price);
            TextView goodsNumTv = (TextView) view.findViewById(R.id.goods_num_tv);
            TextView goodsSizeTv = (TextView) view.findViewById(R.id.goods_size_tv);
            TextView freeGiftsTv = (TextView) view.findViewById(R.id.free_gifts_tv);
            RelativeLayout child = (RelativeLayout) view.findViewById(R.id.size_layout);

            goodsNameTv.setText(order.items.get(i).goodsName);//商品名称
            goodsPriceTv.setText("￥" + PriceFormatter.format(order.items.get(i).purchasePrice));//商品价格
            goodsNumTv.setText("X " + order.items.get(i).purchaseNumber);//商品数量
            goodsSizeTv.setText(order.items.get(i).attrValue);//商品规格
            // The size block's top margin depends on the gift line: 0 when a gift is shown, and 20
            // dp converted to pixels when there is none.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            //获取赠品
            if (order.items.get(i).gifts != null && order.items.get(i).gifts.size() > 0){
                layoutParams.setMargins(layoutParams.leftMargin,0,layoutParams.rightMargin,layoutParams.bottomMargin);
                // Only the first gift is shown, as its name, " x " and its count inside the
                // free_gifts_tips text.
                freeGiftsTv.setText(context.getString(R.string.free_gifts_tips, order.items.get(i).gifts.get(0).giftName
                        + " x " + order.items.get(i).gifts.get(0).giftNumber));//赠品
                freeGiftsTv.setVisibility(View.VISIBLE);
            }else{
                layoutParams.setMargins(layoutParams.leftMargin,DensityUtils.dip2px(context,20.0F),layoutParams.rightMargin,layoutParams.bottomMargin);
                freeGiftsTv.setVisibility(View.GONE);
            }
            // Writing the params back and requesting layout applies the changed margin.
            child.setLayoutParams(layoutParams);
            child.requestLayout();

            ImageView goodsIconImg = (ImageView) view.findViewById(R.id.goods_icon_img);//商品图标
            // With no image URL the default icon is set, so the view never keeps an old picture;
            // otherwise Picasso loads the URL into it.
            if (!TextUtils.isEmpty(order.items.get(i).goodsCartImage)) {
                Picasso.with(context)
                        .load(order.items.get(i).goodsCartImage)
                        .into(goodsIconImg);
            } else {
                goodsIconImg.setImageResource(R.drawable.slidingmenu_user_icon);
            }
            vh.middleLayout.addView(view);
        }
    }

    //错误处理
    static void ignoreError(Throwable throwable) {
        // Logs the failure with its stack trace; the row keeps whatever was bound before the
        // failure.
        Log.e("OrderListFragmentAdapter", "Failed to bind order row", throwable);
    }
}
