/*
 * Lists the current user's after-sales service requests and opens the detail screen for a tapped
 * row. onResume shows loading and calls loadOrders, which fetches the list off the main thread.
 * onOrdersLoaded copies a non-empty result into orders, then fillOrderList rebuilds middleLayout
 * with one inflated row per order. Each row's view id is viewIdBase plus its index, and onClick
 * subtracts the base to find the order, so orders and the rows must stay in the same order. An
 * empty list gives the empty state; a failed reply or request gives the error state.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.order.AfterSellOrderEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.UserManager2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ServiceOrderListActivity extends BaseActivity implements View.OnClickListener {

    Context context;

    /**
     * Backing list for the rows. It is replaced as a whole on each successful non-empty load and
     * read by index in onClick.
     */
    private ArrayList<AfterSellOrderEntity> orders = new ArrayList<>();

    @Bind(R.id.middle_layout)
    LinearLayout middleLayout;
    @Bind(R.id.multiStateView_address)
    MultiStateView multiStateViewAddress;
    /**
     * Offset added to each row index to form its view id. For example, the row at index 2 gets id
     * 10002.
     */
    private int viewIdBase = 10000;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ServiceOrderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        setContentView(R.layout.activity_service_order_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading state is set and the list refetched on every resume, so changes made on
        // other screens show up on return.
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initHeader() {
        setCommonLeft(R.drawable.home_navigation_back, this::onBackClicked);
        setCommonRight(R.drawable.after_service_selector, this::openInstruction);
        setCommonTitle(" • 售后订单");
    }

    final void onBackClicked(View v) {
        finish();
    }

    /**
     * Unlike the detail screen, this passes only web_url, with no web_title extra.
     */
    void openInstruction(View v) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("web_url", "http://mall.example/instruction_sale.html");
        startActivity(intent);
    }

    @Override
    public void initWidget() {
        // throttleFirst drops further retry clicks for 500 ms after the first one, so repeated
        // taps start only one load.
        com.jakewharton.rxbinding.view.RxView.clicks(multiStateViewAddress.findViewById(R.id.btnRetry))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onRetryClicked);
    }

    void onRetryClicked(Void event) {
        loadOrders();
    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * Clearing middleLayout first keeps rows from piling up when a resume or retry reloads the
     * list.
     */
    private void fillOrderList() {
        middleLayout.removeAllViews();
        for (int i = 0; i < orders.size(); i++) {
            // Each row is inflated with no parent. It is added to middleLayout at the end of this
            // iteration.
            View view = View.inflate(context, R.layout.item_order_goods_service_list_layout, null);
            TextView serviceStateNameTv = (TextView) view.findViewById(R.id.service_state_name_tv);
            TextView serviceTypeNameTv = (TextView) view.findViewById(R.id.service_type_name_tv);
            TextView goodsNameTv = (TextView) view.findViewById(R.id.goods_name_tv);
            TextView goodsNumTv = (TextView) view.findViewById(R.id.goods_num);
            TextView sizeNameTv = (TextView) view.findViewById(R.id.size_name);

            goodsNameTv.setText(orders.get(i).goodsName);
            goodsNumTv.setText("X" + orders.get(i).goodsNumber);
            sizeNameTv.setText(orders.get(i).goodsAttr);

            ImageView goodsIconImg = (ImageView) view.findViewById(R.id.goods_icon_img);
            if (!TextUtils.isEmpty(orders.get(i).goodsImage))
                Picasso.with(context).load(orders.get(i).goodsImage).into(goodsIconImg);
            else
                Picasso.with(context).load(R.drawable.slidingmenu_user_icon).into(goodsIconImg);

            // The default colour is set on every row before the switch, because only status 1
            // changes the colour.
            serviceStateNameTv.setTextColor(context.getResources().getColor(R.color.common_text));
            // Codes 0 to 6 get labels. Any other code leaves the label text from the inflated
            // layout.
            switch (orders.get(i).status) {
                case 0:
                    serviceStateNameTv.setText("等待退款");
                    break;
                case 1:
                    serviceStateNameTv.setText("审核中");
                    serviceStateNameTv.setTextColor(context.getResources().getColor(R.color.search_history_delete));
                    break;
                case 2:
                    serviceStateNameTv.setText("等待寄回");
                    break;
                case 3:
                    serviceStateNameTv.setText("已退款");
                    break;
                case 4:
                    serviceStateNameTv.setText("库房待收货");
                    break;
                case 5:
                    serviceStateNameTv.setText("买家待收货");
                    break;
                case 6:
                    serviceStateNameTv.setText("已完成");
                    break;
            }

            // Maps the type key to a label. A key other than refund, barter or repair leaves the
            // layout's text.
            switch (orders.get(i).postsalesType) {
                case "refund":
                    serviceTypeNameTv.setText("退货");
                    break;
                case "barter":
                    serviceTypeNameTv.setText("换货");
                    break;
                case "repair":
                    serviceTypeNameTv.setText("维修");
                    break;
            }
            // The row id encodes the list index so onClick can find the order again
            view.setId(viewIdBase + i);
            // The activity is the single click listener for every row and tells the rows apart by
            // their ids.
            view.setOnClickListener(this);
            middleLayout.addView(view);
        }

    }

    @Override
    public void onClick(View v) {
        // Reverses the id encoding: id 10002 gives index 2. That order's postsalesId and
        // postsalesType are then passed to the detail screen.
        int i = v.getId() - viewIdBase;
        ServiceOrderDetailActivity.start(context, orders.get(i).postsalesId, orders.get(i).postsalesType);
    }

    /**
     * The user id is sent as null when no user info is stored. The request runs on the io
     * scheduler, its result is delivered on the main thread, and the subscription is bound to this
     * activity's lifecycle.
     */
    private void loadOrders() {
        RetrofitClient.getInstance().getShopService().getUserAfterSellOrderLists(
                UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getUserInfo().unionuserid : null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(this::onOrdersLoaded, this::onOrdersError);
    }


    void onOrdersLoaded(AfterSellOrderEntity.AfterSellOrderListEntity entity) {
        if (entity.oper_code == 1) {

            // A null or empty list shows the empty state. In that case orders and the displayed
            // rows keep their previous contents.
            if (entity.data != null && entity.data.size() > 0) {
                orders.clear();
                orders.addAll(entity.data);

                multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                fillOrderList();
            } else {
                multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        } else {
            // Any oper_code other than 1 shows the server's message and the error state, and the
            // old rows stay in middleLayout.
            ToastUtils.showLargeToast(this.getApplicationContext(), entity.message, Toast.LENGTH_SHORT);
            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * A failed request shows a generic network error and the error state. The throttled retry
     * button calls loadOrders again.
     */
    void onOrdersError(Throwable throwable) {
        ToastUtils.showLargeToast(this.getApplicationContext(), getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
