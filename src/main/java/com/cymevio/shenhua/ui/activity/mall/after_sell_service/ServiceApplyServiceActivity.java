/*
 * Lists the goods of one order so the user can pick an item for after-sale service. The order
 * summary arrives as an extra through start. Each onResume shows a loading state and fetches that
 * order's detail on an io thread, handling the result on the main thread. On success middleLayout
 * gets one row per item; on failure an error state with a retry button appears, and the button
 * fetches again. Tapping an item's apply button turns its view id back into an item index and
 * opens ServiceConfigServiceActivity. A FinishPageEvent from EventBus closes the screen.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.mall.order.OrderDetailEntity;
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.events.page.FinishPageEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.UserManager2;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

public class ServiceApplyServiceActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.middle_layout)
    LinearLayout middleLayout;


    @Bind(R.id.multiStateView_address)
    MultiStateView multiStateViewAddress;
    /**
     * Set to the activity itself in onCreate, and used for inflation, Picasso and launching the
     * next screen.
     */
    Context context;

    /**
     * Null until the first successful load, so onClick ignores taps before then; each reload
     * replaces it.
     */
    private OrderDetailEntity orderDetail;

    /**
     * Its orderId drives the fetch, and the object is passed on unchanged to the next screen.
     */
    OrderListEntity.OrderEntity orderEntity;


    public static void start(Context context,OrderListEntity.OrderEntity entity) {
        Intent intent = new Intent(context, ServiceApplyServiceActivity.class);
        intent.putExtra(ExtraKeys.orderEntityExtra , entity);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Read before any fetch runs; loadOrderDetail dereferences orderEntity.orderId, so the
        // screen expects to be opened through start.
        orderEntity = getIntent().getParcelableExtra(ExtraKeys.orderEntityExtra);
        setContentView(R.layout.activity_service_apply_service);
    }


    @Override
    public void initHeader() {
        this.setCommonLeft(R.drawable.home_navigation_back, this::onBackClicked);
        this.setCommonTitle(" • 申请售后");
    }

    void onBackClicked(View v){
        finish();
    }

    @Override
    public void initWidget() {
        // The retry button sits inside the MultiStateView's own layout and is found there by id;
        // throttleFirst keeps only the first tap in each 500 ms window, so rapid taps trigger one
        // reload.
        com.jakewharton.rxbinding.view.RxView.clicks(multiStateViewAddress.findViewById(R.id.btnRetry)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onRetryClicked);
    }

    void onRetryClicked(Void v){
        loadOrderDetail();
    }

    @Override
    protected void setWidgetState() {

    }

    // Button ids are offset by this base so the clicked item index can be recovered
    private int idBase = 10000;

    /**
     * Clears earlier rows first, because every onResume reloads and would otherwise stack
     * duplicate rows; this needs orderDetail to be set.
     */
    private void renderItems(){
        middleLayout.removeAllViews();

        for (int i = 0; i < orderDetail.items.size(); i++) {
            View v = View.inflate(context, R.layout.item_order_goods_service_layout, null);

            TextView goodsName = (TextView) v.findViewById(R.id.goods_name);
            TextView goods_num_tv = (TextView) v.findViewById(R.id.goods_num_tv);
            TextView apply_service_btn = (TextView) v.findViewById(R.id.apply_service_btn);


            goods_num_tv.setText("数量： "+orderDetail.items.get(i).purchaseNumber);

            ImageView goods_icon_img = (ImageView) v.findViewById(R.id.goods_icon_img);
            // A null or empty image URL falls back to the bundled drawable.
            if (!TextUtils.isEmpty(orderDetail.items.get(i).goodsCartImage)) {
                Picasso.with(context).load(orderDetail.items.get(i).goodsCartImage).into(goods_icon_img);
            } else {
                Picasso.with(context).load(R.drawable.slidingmenu_user_icon).into(goods_icon_img);
            }

            // The view id encodes the item position: the third item (i = 2) gets id 10002, and
            // onClick subtracts 10000 to get back 2.
            apply_service_btn.setId(idBase+i);
            apply_service_btn.setOnClickListener(this);

            goodsName.setText(orderDetail.items.get(i).goodsName);
            // The apply button is shown only when isServive is 0; for any other value it is
            // hidden, so that item offers no entry point.
            if(orderDetail.items.get(i).isServive==0){
                apply_service_btn.setVisibility(View.VISIBLE);
            }else{
                apply_service_btn.setVisibility(View.GONE);
            }
            middleLayout.addView(v);
        }
    }

    @Override
    public void onClick(View v) {
        if(orderDetail!=null){
            // Relies on only renderItems' buttons having this listener, so the id minus idBase is
            // an item index.
            int index = v.getId() - idBase;
            ServiceConfigServiceActivity.launch(context , orderEntity , index);
        }
    }


    /**
     * Closes this screen whenever a FinishPageEvent is delivered to it.
     */
    public void onEvent(FinishPageEvent event) {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from a later screen, so the list always shows
        // freshly fetched data.
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadOrderDetail();
        // onResume can run many times, and EventBus raises an exception when an already registered
        // subscriber registers again.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps the screen subscribed while it is paused, so a
        // FinishPageEvent posted by a later screen still closes it.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }


    private void loadOrderDetail() {
        // Sends a null user id when no user info is stored; compose(bindToLifecycle()) ties the
        // request to this activity's lifecycle.
        RetrofitClient.getInstance().getShopService().getUserOrderDetail(UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getUserInfo().unionuserid : null,
                orderEntity.orderId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(this::onDetailLoaded , this::onLoadError);
    }

    /**
     * A null response shows the empty state; otherwise the detail is stored before renderItems
     * reads it.
     */
    void onDetailLoaded(OrderDetailEntity.OrderDetailEntityOuter entity){
        if(entity!=null){
            orderDetail = entity.data;
            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            renderItems();
        }else{
            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * The error state exposes the retry button that initWidget wired to loadOrderDetail.
     */
    void onLoadError(Throwable currentEntity) {
        Logger.d(Log.getStackTraceString(currentEntity));
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
