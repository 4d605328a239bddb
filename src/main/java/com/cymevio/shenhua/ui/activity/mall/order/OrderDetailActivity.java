/*
 * Shows one shop order's details in a list and lets the user act on it according to its status. On
 * every resume it reads the order id from the intent, shows the loading state and fetches the
 * detail on an IO thread. The answer arrives on the main thread at showOrderDetail, which fills
 * the adapter and switches the state view. List buttons reach handleActionClick, which picks
 * payment, cancellation, receipt confirmation, after-sale service or comments from the clicked
 * button id and orderDetail.orderStatus. Small action objects of this package receive the network
 * answers, the static dispatch methods at the end forward to the instance handlers, and an
 * OrderFinishEvent closes the screen.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.entity.mall.order.OrderDetailEntity;
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.events.order.OrderFinishEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.mall.after_sell_service.ServiceApplyServiceActivity;
import com.cymevio.shenhua.ui.activity.mall.comment.GoodsCommentListActivity;
import com.cymevio.shenhua.ui.activity.mall.pay.PayChannelChooseActivity;
import com.cymevio.shenhua.ui.adapter.mall.OrderDetailListAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderDetailActivity extends BaseActivity {


    @Bind(R.id.address_list_rv)
    RecyclerView mRecycleView;
    @Bind(R.id.multiStateView_address)
    MultiStateView multiStateViewAddress;
    Context context;

    /**
     * Filled with four fixed labels on each successful detail load. It is cleared first, so
     * repeated loads do not stack up copies.
     */
    ArrayList<String> statusLabels = new ArrayList<>();
    private String orderId;

    /**
     * Stays null until the first successful load. handleActionClick and cancelOrder do nothing
     * while it is null.
     */
    private OrderDetailEntity orderDetail;

    OrderDetailListAdapter adapter;
    /**
     * Order from the list screen, passed as a parcelable extra. It supplies the comment ids, the
     * order id used for confirmation and the review flag.
     */
    OrderListEntity.OrderEntity orderEntity;
    public static String orderIdExtra = "intent_order_id";
    public static String orderTypeExtra = "intent_order_type";

    /**
     * onCreate reads the entity extra, and onResume reads the id extra.
     */
    public static void start(Context packageContext, String id, OrderListEntity.OrderEntity orderEntity) {
        Intent intent = new Intent(packageContext, OrderDetailActivity.class);
        intent.putExtra(orderIdExtra, id);
        intent.putExtra(ExtraKeys.orderEntityExtra, orderEntity);
        packageContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        orderEntity = (OrderListEntity.OrderEntity) getIntent().getParcelableExtra(ExtraKeys.orderEntityExtra);
        setContentView(R.layout.activity_order_order_detail);
    }

    private void onBackClick(View view) {
        finish();
    }


    @Override
    public void initHeader() {
        setCommonLeft(R.drawable.home_navigation_back, OrderDetailClickListener.create(this));
        setCommonTitle(" • 订单详情");
    }


    @Override
    public void initWidget() {
        View button = multiStateViewAddress.findViewById(R.id.btnRetry);
        // throttleFirst lets the first click through and drops further clicks for the next 500 ms.
        // Example: clicks at 0, 200 and 600 ms trigger only two reloads, at 0 and 600.
        com.jakewharton.rxbinding.view.RxView.clicks(button).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(OrderDetailRetryAction.create(this));
        initRecycler();
    }

    /**
     * A retry reloads straight away, without setting the loading state first the way onResume
     * does.
     */
    void onRetryClick(Void aVoid) {
        loadOrderDetail();
    }

    @Override
    protected void setWidgetState() {
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void initRecycler() {
        adapter = new OrderDetailListAdapter(this, new OrderDetailListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v) {
                handleActionClick(v);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setAdapter(adapter);
    }

    void handleActionClick(View v) {
        if (orderDetail == null) {
            return;
        }
        // Comment mode passed to GoodsCommentListActivity. It is used only in the status 6 case of
        // item_order_btn1.
        int code = 1;
        switch (v.getId()) {
            case R.id.item_order_btn2:

                // Only statuses 2 to 6 are handled. A click for any other status, or from any
                // other button id, does nothing.
                switch (orderDetail.orderStatus) {
                    case 2:
                        PayChannelChooseActivity.start(this, orderDetail.orderId, orderDetail.orderPrice);
                        break;
                    case 3:
                        confirmReceipt();
                        break;
                    case 4:
                        // Here status 4 asks for confirmation in a dialog first. On
                        // item_order_btn1, statuses 3 and 4 confirm without asking.
                        showConfirmReceiptDialog();
                        break;
                    case 5:
                        ServiceApplyServiceActivity.start(this, orderEntity);
                        break;
                    case 6:
                        ServiceApplyServiceActivity.start(this, orderEntity);
                        break;
                }

                break;
            case R.id.item_order_btn1:
                switch (orderDetail.orderStatus) {
                    case 2:
                        showCancelDialog();
                        break;
                    case 3:
                        confirmReceipt();
                        break;
                    case 4:
                        confirmReceipt();
                        break;
                    case 5:
                        GoodsCommentListActivity.start(this, orderEntity, 0);
                        break;
                    case 6:
                        // Example: review 1 opens the comment list with code 2, and any other
                        // value opens it with code 1. Status 5 always uses 0.
                        if (orderEntity.review == 1) {
                            code = 2;
                        } else {
                            code = 1;
                        }
                        GoodsCommentListActivity.start(this, orderEntity, code);
                        break;
                }
                break;
        }
    }

    private void loadOrderDetail() {
        // The user id is null when no user is logged in. bindToLifecycle ties the request to the
        // activity lifecycle.
        RetrofitClient.getInstance()
                .getShopService()
                .getUserOrderDetail(UserManager2.getInstance().getUser() != null ? UserManager2.getInstance().getUser().unionuserid : null, orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(OrderDetailLoadAction.create(this), OrderDetailErrorAction.create(this));
    }


    void showOrderDetail(OrderDetailEntity.OrderDetailEntityOuter entityOuter) {
        // A null answer shows the empty state. A non-null answer must carry non-null data and
        // items.
        if (entityOuter != null) {
            orderDetail = entityOuter.data;
            statusLabels.clear();
            List<String> tempList = new ArrayList<>();
            tempList.add("打包完成");
            tempList.add("正在打包");
            tempList.add("开始打包");
            tempList.add("准备打包");
            // Copies comment ids from the list screen's items by position. Example: with 3 detail
            // items and 2 list items, the first two get ids and the third keeps its own.
            for (int i = 0; i < entityOuter.data.items.size(); i++) {
                if (i < orderEntity.items.size() && orderEntity.items.get(i) != null) {
                    entityOuter.data.items.get(i).commentId = orderEntity.items.get(i).commentId;
                }
            }

            statusLabels.addAll(tempList);
            // The adapter gets the new data before the redraw is requested.
            adapter.setData(entityOuter.data);
            adapter.notifyDataSetChanged();
            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * The error is logged before the error state is shown. The error state holds the retry button
     * wired in initWidget.
     */
    final void onLoadError(Throwable e) {
        com.orhanobut.logger.Logger.d(Log.getStackTraceString(e));
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    private void showConfirmReceiptDialog() {
        DialogHelper
                .getInstance()
                .showDeleteAddressDialogSimple(this, new DialogHelper.DeleteListener() {
                    @Override
                    public void onDelete() {
                        // Confirming the dialog runs the same request as the direct confirm
                        // buttons.
                        confirmReceipt();
                    }
                }, "确认收货？", "确认", "在考虑考虑", R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);
    }
    private void showCancelDialog() {
        DialogHelper
                .getInstance()
                .showDeleteAddressDialogSimple(this, new DialogHelper.DeleteListener() {
                    @Override
                    public void onDelete() {
                        // Confirming the dialog sends the cancel request.
                        cancelOrder();
                    }
                }, "您真的不要我了吗？", "不要了", "在考虑考虑", R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);
    }

    private void cancelOrder() {
        if (orderDetail == null) {
            return;
        }
        // Uses orderDetail's order id with an empty JSON body. The request still subscribes on the
        // IO thread, because subscribeOn applies wherever it sits in the chain.
        RetrofitClient
                .getInstance()
                .getShopService()
                .cancalUserOrder(UserManager2.getInstance().getUser() != null ? UserManager2.getInstance().getUser().unionuserid : null, orderDetail.orderId, new JsonObject())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(OrderDetailResultAction.create(this), OrderDetailLoadErrorAction.create(this));
    }

    void onCancelResult(BaseEntityNew entity) {
        // oper_code 1 counts as success. It redraws the list and shows the success toast. Any
        // other code shows the server's message.
        if (entity.oper_code == 1) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.cancal_order_success), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showLargeToast(getApplicationContext(), entity.message, Toast.LENGTH_SHORT);
        }
    }

    void onCancelError(Throwable throwable) {
        ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
    }

    private void confirmReceipt() {
        // Uses orderEntity's order id from the intent, not orderDetail. This path has no null
        // check on orderDetail.
        RetrofitClient
                .getInstance()
                .getShopService()
                .confirmUserOrder(UserManager2.getInstance().getUser() != null ? UserManager2.getInstance().getUser().unionuserid : null, orderEntity.orderId, new JsonObject())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(OrderDetailOperResultAction.create(this),
                        OrderDetailToastErrorAction.create(this));
    }

    void onConfirmResult(BaseEntityNew ben) {
        // Success closes the screen. The toast uses the application context, so it does not depend
        // on the finishing activity.
        if (ben.oper_code == 1) {
            finish();
            ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.confrim_order_success), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showLargeToast(getApplicationContext(), ben.message, Toast.LENGTH_SHORT);
        }
    }

    void onConfirmError(Throwable throwable) {
        ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
    }

    /**
     * EventBus finds this handler by its onEvent name. Any OrderFinishEvent closes the screen.
     */
    public void onEvent(OrderFinishEvent event) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The id is read and the detail reloaded on every resume, so each return to the screen
        // fetches the order again.
        orderId = getIntent().getStringExtra(orderIdExtra);
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadOrderDetail();

        // onResume runs many times, and EventBus rejects a second registration of the same
        // subscriber. The check keeps registration to once.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters at destruction, matching the one registration made in onResume.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    // Entry points for the listeners and subscriber actions of this package.
    static void dispatchCancelResult(OrderDetailActivity activity, BaseEntityNew entity) {
        activity.onCancelResult(entity);
    }

    static void dispatchShowOrderDetail(OrderDetailActivity activity, OrderDetailEntity.OrderDetailEntityOuter entityOuter) {
        activity.showOrderDetail(entityOuter);
    }

    static void dispatchRetryClick(OrderDetailActivity activity, Void aVoid) {
        activity.onRetryClick(aVoid);
    }

    static void dispatchBackClick(OrderDetailActivity activity, View view) {
        // onBackClick is private, so this static method is how a package class such as the header
        // listener reaches it.
        activity.onBackClick(view);
    }

    static void dispatchConfirmResult(OrderDetailActivity activity, BaseEntityNew ben) {
        activity.onConfirmResult(ben);
    }

    static void dispatchCancelError(OrderDetailActivity activity, Throwable throwable) {
        activity.onCancelError(throwable);
    }

    static void dispatchConfirmError(OrderDetailActivity activity, Throwable throwable) {
        activity.onConfirmError(throwable);
    }
}
