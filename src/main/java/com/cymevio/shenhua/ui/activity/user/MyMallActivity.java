/*
 * Hub screen for the user's mall section with three entries, for orders, shopping cart and address
 * management, each opening its own activity through throttled clicks. It binds its views in
 * onCreate. It closes itself when a FinishPageEvent is posted on the default EventBus while it is
 * registered.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.events.page.FinishPageEvent;
import com.cymevio.shenhua.ui.activity.mall.MallShoppingCarActivity;
import com.cymevio.shenhua.ui.activity.mall.address.AddressListActivity;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

public class MyMallActivity extends BaseActivity {

    @Bind(R.id.user_my_order_lLay)
    LinearLayout UserMyOrderLLay;
    @Bind(R.id.user_my_shopping_cart_lLay)
    LinearLayout UserMyShoppingCartLLay;
    @Bind(R.id.user_address_manage_lLay)
    LinearLayout UserAddressManageLLay;
    private Context context;

    /**
     * Static entry point for callers that hold only a Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyMallActivity.class));
    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // context is kept so the click handlers can pass this activity to the launch helpers.
        context = this;
        setContentView(R.layout.activity_user_my_mall);
        ButterKnife.bind(this);

    }

    @Override
    public void initHeader() {


        setCommonLeft(R.drawable.home_navigation_back, this::onBackClicked);
        setCommonTitle(" • 我的商城");

    }

    void onBackClicked(View view) {
        finish();
    }

    @Override
    public void initWidget() {


        // Each entry ignores repeated clicks within 500 ms
        com.jakewharton.rxbinding.view.RxView.clicks(UserMyOrderLLay)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::openOrderList);
        com.jakewharton.rxbinding.view.RxView.clicks(UserMyShoppingCartLLay)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::openShoppingCart);
        com.jakewharton.rxbinding.view.RxView.clicks(UserAddressManageLLay)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::openAddressList);


    }

    final void openOrderList(Void v){
        OrderListActivity.launch(context, false);
    }

    final void openShoppingCart(Void v) {
        startActivity(new Intent(MyMallActivity.this, MallShoppingCarActivity.class));
    }

    void openAddressList(Void v) {
        AddressListActivity.launch(context, AddressListActivity.typeManage);
    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * EventBus finds this handler by its onEvent name and calls it on the posting thread; any
     * posted FinishPageEvent closes the screen.
     */
    public void onEvent(FinishPageEvent messageEvent) {
            finish();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice when onResume runs again after a pause, which
        // EventBus rejects with an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from the first onResume until onDestroy, so a FinishPageEvent posted
        // while this screen is paused in the background still closes it.
        EventBus.getDefault().unregister(this);
    }
}
