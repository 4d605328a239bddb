/*
 * Shows an unpaid order and lets the user pay it before a deadline. Each resume puts the view in
 * its loading state and fetches the order for the current user on an IO thread, with the result
 * delivered on the main thread. On success, bindOrderData fills the totals and builds one row per
 * purchased item. It then either shows the cancelled text for status 7 or starts a once-per-second
 * countdown on the main-thread handler, which hides the pay bar at zero. The pay button only works
 * once orderDetail is loaded, and all pending handler ticks are dropped on destroy.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.order.OrderDetailEntity;
import com.cymevio.shenhua.ui.activity.mall.MallGoodsDetailActivity;
import com.cymevio.shenhua.ui.activity.mall.pay.PayChannelChooseActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.net.RetrofitClient;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

public class OrderDetailUnpayActivity extends BaseActivity {
    /**
     * Seconds left until the order expires, taken from the server's times in bindOrderData and
     * lowered by one on each countdown tick.
     */
    private int remainingSeconds;
    @Bind(R.id.multiStateView_address)
    MultiStateView multiStateViewAddress;
    @Bind(R.id.order_pay_limit_times)
    TextView orderPayLimitTimes;
    @Bind(R.id.middle_layout)
    LinearLayout middleLayout;
    @Bind(R.id.order_goods_num_total_amount_tv)
    TextView orderGoodsNumTotalAmountTv;
    @Bind(R.id.total_money)
    TextView totalMoney;
    @Bind(R.id.pay_comfirm_btn)
    TextView payComfirmBtn;
    @Bind(R.id.pay_comfirm_money_tips)
    TextView payComfirmMoneyTips;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    /**
     * Starts at fifteen minutes after the activity is built, and is overwritten with the parsed
     * expireTime as soon as an order is bound.
     */
    private long expireTimeMillis = System.currentTimeMillis() + 15 * 60 * 1000;
    Context hostContext;
    /**
     * Created while the activity is being built on the main thread, so posted countdown ticks run
     * on the UI thread and may touch views.
     */
    Handler handler = new Handler();
    private String orderNo;
    private OrderDetailEntity orderDetail;
    /**
     * Uses the same default of 2 that onCreate falls back to, while 7 makes bindOrderData show the
     * cancelled text instead of a countdown.
     */
    private int orderStatus = 2;

    /**
     * Puts the order number and status under OrderDetailActivity's extra keys, which onCreate
     * reads back.
     */
    public static void launch(Context context, String orderNo, int orderStatus) {
        context.startActivity(new Intent(context, OrderDetailUnpayActivity.class).putExtra(OrderDetailActivity
                .orderIdExtra, orderNo).putExtra(OrderDetailActivity.orderTypeExtra, orderStatus));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderNo = getIntent().getStringExtra(OrderDetailActivity.orderIdExtra);
        // If the caller gave no status, 2 is used, which takes the countdown path rather than the
        // cancelled one.
        orderStatus = getIntent().getIntExtra(OrderDetailActivity.orderTypeExtra, 2);
        hostContext = this;
        setContentView(R.layout.activity_order_order_detail_unpay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is fetched again on every resume, for example after coming back from the
        // payment screen, so the status and time left follow the server.
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadOrderDetail();
    }

    /*Back*/
    @Override
    public void initHeader() {
        // The header arrow is the way out of this screen, because onBackPressed below is empty.
        setCommonLeft(R.drawable.home_navigation_back, this::onBackClick);
        //设置头部显示
        setCommonTitle(" • 订单详情");
    }

    void onBackClick(View view) {
        finish();
    }

    @Override
    public void initWidget() {
        // throttleFirst drops taps within 500 ms of the last accepted one, so a double tap does
        // not start two loads or open the payment screen twice.
        RxView.clicks(multiStateViewAddress.findViewById(R.id.btnRetry)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onRetryClick);
        RxView.clicks(payComfirmBtn).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onPayClick);
    }

    final void onRetryClick(Void v) {
        // 重新加载订单详情
        loadOrderDetail();
    }

    private void onPayClick(Void v) {
        // orderDetail stays null until the first successful load, so a tap before then does
        // nothing.
        if (orderDetail != null)
            PayChannelChooseActivity.start(this, orderDetail.orderId, orderDetail.orderPrice);
    }

    @Override
    protected void setWidgetState() {
    }

    /**
     * Each tick lowers the count first and then shows it. With 3 seconds left, the ticks show 2
     * and 1 and repost a second later, and the tick that reaches 0 shows zero, hides the pay bar
     * and stops reposting.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds > 0) {
                orderPayLimitTimes.setText(hostContext.getResources().getString(R.string.order_pay_limit_times_tips, DateUtil.formatDuration((remainingSeconds))));
                handler.postDelayed(this, 1000);
            } else {
                orderPayLimitTimes.setText(hostContext.getResources().getString(R.string.order_pay_limit_times_tips, DateUtil.formatDuration((0))));
                // Hiding the bottom bar takes away the pay button once time runs out.
                bottomLayout.setVisibility(View.GONE);
            }
        }
    };

    private void bindOrderData() {
        expireTimeMillis = DateUtil.parseToMillis(orderDetail.expireTime);
        // The time left is the server's expire time minus the server's current time, so the device
        // clock plays no part. The millisecond difference is cast to int and then divided, so for
        // example 870000 ms gives 870 seconds.
        remainingSeconds = (int) (expireTimeMillis - DateUtil.parseToMillis(orderDetail.currentTime)) / 1000;
        orderGoodsNumTotalAmountTv.setText(hostContext.getString(R.string.order_goods_num_total_amount, orderDetail.itemCount, PriceFormatter.format(orderDetail
                .orderPrice), PriceFormatter.format(orderDetail.shippingfee)));

        totalMoney.setText(hostContext.getResources().getString(R.string.totoals_money, PriceFormatter.format((orderDetail
                .orderPrice))));
        // 实付款
        payComfirmMoneyTips.setText(hostContext.getResources().getString(R.string.comfirm_money,
                PriceFormatter.format(orderDetail
                .orderPrice)));
        // This replaces the text set just above. The price is divided by 100 and shown with two
        // decimals inside a coloured font tag, so 12345 shows as ￥123.45.
        String htmlCodes = "实付款:<font color=\"#d6000f\">" + (String.format("￥%1$.2f", (orderDetail.orderPrice / 100f))) + "";
        payComfirmMoneyTips.setText(Html.fromHtml(htmlCodes));
        // Old rows are removed first because this runs again on every reload, and each run appends
        // a fresh row per item.
        middleLayout.removeAllViews();
        for (int i = 0; i < orderDetail.items.size(); i++) {
            // The goods id is copied into a final local so that each row's click handler opens its
            // own item.
            final int goodsId = orderDetail.items.get(i).goodsId;
            View view = View.inflate(hostContext, R.layout.item_order_goods_layout, null);
            final TextView goodsName = (TextView) view.findViewById(R.id.goods_name);
            final TextView goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            final TextView goodsNumTv = (TextView) view.findViewById(R.id.goods_num_tv);
            final TextView goodsSizeTv = (TextView) view.findViewById(R.id.goods_size_tv);
            final TextView freeGiftsTv = (TextView) view.findViewById(R.id.free_gifts_tv);
            final RelativeLayout sizeLayout = (RelativeLayout) view.findViewById(R.id.size_layout);
            goodsName.setText(orderDetail.items.get(i).goodsName);
            goodsPrice.setText("￥" + PriceFormatter.format(orderDetail.items.get(i).purchasePrice));
            goodsNumTv.setText("X " + orderDetail.items.get(i).purchaseNumber);
            goodsSizeTv.setText(orderDetail.items.get(i).attrValue);

            // The size block's top margin depends on gifts. If the item has gifts, the margin is 0
            // and the gift line shows only the first gift's name and count. If not, the margin is
            // 20 dp converted to pixels and the gift line is hidden.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sizeLayout.getLayoutParams();
            if (orderDetail.items.get(i).gifts != null && orderDetail.items.get(i).gifts.size() > 0) {
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams
                        .bottomMargin);
                freeGiftsTv.setText(hostContext.getString(R.string.free_gifts_tips, orderDetail.items.get(i)
                        .gifts.get(0).giftName + " x " + orderDetail.items.get(i).gifts.get(0).giftNumber));
                freeGiftsTv.setVisibility(View.VISIBLE);
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, DensityUtils.dip2px(hostContext, 20.0F), layoutParams
                        .rightMargin, layoutParams.bottomMargin);
                freeGiftsTv.setVisibility(View.GONE);
            }
            // The params object was changed in place, so it is set back and a layout pass is
            // requested for the new margin to apply.
            sizeLayout.setLayoutParams(layoutParams);
            sizeLayout.requestLayout();
            final ImageView icon = (ImageView) view.findViewById(R.id.goods_icon_img);
            // An empty or null image address falls back to a bundled drawable instead of asking
            // Picasso to load it.
            if (!TextUtils.isEmpty(orderDetail.items.get(i).goodsCartImage)) {
                Picasso.with(hostContext).load(orderDetail
                        .items.get(i).goodsCartImage).into(icon);
            } else
                icon.setImageResource(R.drawable.slidingmenu_user_icon);

            middleLayout.addView(view);
            // 每一个条目的点击事件
            RxView.clicks(view).subscribe(v -> onGoodsClick(goodsId, v));
        }
        // A status of 7 shows the cancelled text and hides the pay bar, and no countdown is
        // posted.
        if (orderStatus == 7) {
            orderPayLimitTimes.setText(hostContext.getResources().getString(R.string.order_cancal_tips));
            bottomLayout.setVisibility(View.GONE);
        } else {
            orderPayLimitTimes.setText(hostContext.getResources().getString(R.string.order_pay_limit_times_tips,
                    DateUtil.formatDuration(remainingSeconds)));
            // 重新加载时只保留一个倒计时
            handler.removeCallbacks(countdownRunnable);
            // Posting with no delay runs the first tick straight away rather than a second later.
            handler.post(countdownRunnable);
        }
    }

    final void onGoodsClick(int goodsId, Void v) {
        MallGoodsDetailActivity.launch(this, goodsId);
    }

    private void loadOrderDetail() {
        // The user id is passed as null when no user info is stored. bindToLifecycle ties the
        // request to the activity's lifecycle, so its callbacks stop once the matching lifecycle
        // event has passed.
        RetrofitClient.getInstance().getShopService().getUserOrderDetail
                (UserManager2.getInstance()
                        .getUserInfo() != null ? UserManager2.getInstance()
                        .getUserInfo().unionuserid : null, orderNo).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers
                .AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(this::onOrderLoaded, this::onLoadError);
    }

    /**
     * A null response shows the empty state. Otherwise the content state is shown before binding,
     * so the rows fill a visible view.
     */
    void onOrderLoaded(OrderDetailEntity.OrderDetailEntityOuter data) {
        if (data != null) {
            orderDetail = data.data;
            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            bindOrderData();
        } else {
            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * The error state shows the retry button wired in initWidget, which calls loadOrderDetail
     * again.
     */
    void onLoadError(Throwable error) {
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback stops a pending countdown tick from touching views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Left empty so the system back key does not close the screen.
     */
    @Override
    public void onBackPressed() {
    }
}
