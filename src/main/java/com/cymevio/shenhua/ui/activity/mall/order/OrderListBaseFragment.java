/*
 * Shows one page of the user's orders filtered by a type that each subclass picks in
 * initOrderType, and handles the row buttons. initView binds the views, sets the type, then builds
 * the adapter; onResume, pull-to-refresh, retry and a successful cancel or confirm all reload page
 * 1. Results come back on the main thread and go through handleOrderList, which replaces the
 * shared orders list that every click position indexes into. Row buttons branch on orderStatus to
 * open payment, cancel and confirm-receipt dialogs, after-sale and comment screens, or a detail
 * screen.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.mall.after_sell_service.ServiceApplyServiceActivity;
import com.cymevio.shenhua.ui.activity.mall.comment.GoodsCommentListActivity;
import com.cymevio.shenhua.ui.activity.mall.pay.PayChannelChooseActivity;
import com.cymevio.shenhua.ui.adapter.mall.OrderListFragmentAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.FastClickGuard;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class OrderListBaseFragment extends BaseFragment {

    /**
     * Package-visible so the generated binder can assign it; null again after unbind.
     */
    @Bind(R.id.all_comment_rv)
    XRecyclerView mOrderListRv;

    private OrderListFragmentAdapter adapter;
    /**
     * Page to request on load-more; handleOrderList sets it to 2 after a non-empty page and
     * handleTokenResult resets it to 1.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Read once in initView, so requests use the id that was current when the view was built.
     */
    private String userId;
    /**
     * Rows as last received; adapter click positions index into this list, so it must match what
     * the adapter shows.
     */
    private List<OrderListEntity.OrderEntity> orders = new ArrayList<>();
    /**
     * Defaults to ALL; subclasses overwrite it in initOrderType, which runs before the adapter is
     * built and before any request is sent.
     */
    public OrderType orderType = OrderListBaseFragment.OrderType.ORDER_TYPE_ALL;

    @Bind(R.id.multiStateView_all)
    MultiStateView multiStateView_all;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_order_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Binding must come first: every later step in this method dereferences the bound views.
        ButterKnife.bind(this, view);
        userId = UserManager2.getInstance().getUserId();
        // Must run before initAdapter, because the adapter is given orderType at construction.
        initOrderType();
        initAdapter();
        TextView textView = (TextView) multiStateView_all.findViewById(R.id.tvEmptyInfo);
        textView.setText(R.string.empty_order);
        // Only the loading state is shown here; the first request is sent from onResume.
        multiStateView_all.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so returning from a payment or detail
        // screen shows fresh statuses.
        loadOrders();
    }



    @Override
    public void verifyTokenOnFirstShow() {
        super.verifyTokenOnFirstShow();
        // Checks the token on an io thread and delivers the outcome on the main thread to the
        // success and error actions built from this fragment.
        RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(getUnbindTransformer()).subscribe(OrderListBaseDataAction.create(this), OrderListBaseLoadErrorAction.create(this));
    }



    /**
     * errCode 0 only resets paging to page 1; any other code shows a re-login toast and opens
     * LoginActivity.
     */
    void handleTokenResult(BaseEntity baseEn) {
        if(baseEn.errCode==0){
            pageNumber=1;
        }else{
            ToastUtil.showToast("请重新登录");
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);

        }
    }


    /**
     * Logs the stack trace and shows a network-error toast without leaving the screen.
     */
    void handleTokenError(Throwable throwable) {
        com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
    }

    private void initAdapter() {
        adapter = new OrderListFragmentAdapter(context, OrderListItemClickAction.create(this), orderType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mOrderListRv.setLayoutManager(layoutManager);
        mOrderListRv.setAdapter(adapter);

        mOrderListRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1.
                OrderListBaseFragment.this.loadOrders();
            }

            @Override
            public void onLoadMore() {
                // Uses the field, which is 2 after the first non-empty page has arrived.
                OrderListBaseFragment.this.loadOrderPage(pageNumber);
            }
        });
        bindRetryClick();
    }

    private void bindRetryClick() {
        // Of rapid taps on the retry button only the first in each 500 ms window is passed on;
        // taps at 0, 200 and 600 ms trigger two reloads.
        com.jakewharton.rxbinding.view.RxView.clicks(multiStateView_all.findViewById(R.id.btnRetry)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(OrderListBaseRefreshAction.create(this));
    }

    void onRetryClick(Void aVoid) {
        multiStateView_all.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadOrderPage(1);
    }


    /**
     * The parameter shadows the pageNumber field. The last argument is the type's numeric value,
     * so the wait-pay fragment's first request sends userId, page 1, size 10 and type 2.
     */
    private void loadOrderPage(int pageNumber) {
        RetrofitClient.getInstance().getShopService().getUserOrderLists(this.userId, pageNumber, this.pageSize,orderType.getmValue())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(getUnbindTransformer())
                .subscribe(OrderListBaseListAction.create(this), OrderListBaseNetErrorAction.create(this));
    }

   void handleOrderList(OrderListEntity.OrderListOuterEntity orderListEntity) {
        // Rows are replaced, not appended, by each received page.
        orders.clear();

        // Assumes data, result and its data list are all non-null in the response.
        if (orderListEntity.data.result.data.size() != 0) {
            orders.addAll(orderListEntity.data.result.data);
            adapter.setOrders(orderListEntity.data.result.data);
            adapter.notifyDataSetChanged();

            // The next load-more asks for page 2.
            pageNumber = 2;
            multiStateView_all.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            mOrderListRv.refreshComplete();
            // page_hasnext true keeps load-more active; false turns it off until the view is
            // rebuilt, as nothing in this class re-enables it.
            if (orderListEntity.data.result.page.page_hasnext) {
                mOrderListRv.loadMoreComplete();
            } else {
                mOrderListRv.setLoadingMoreEnabled(false);
            }
        } else {
            if (orders.size() <= 0) { //判断数据为空
                multiStateView_all.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                multiStateView_all.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
            // An empty page still ends the refresh spinner and stops load-more.
            mOrderListRv.refreshComplete();
            mOrderListRv.setLoadingMoreEnabled(false);
        }
    }

    /**
     * The error view carries the retry button wired in bindRetryClick.
     */
    void handleOrderListError(Throwable throwable) {
        mOrderListRv.refreshComplete();
        multiStateView_all.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    void onOrderButtonClick(View view, int position) {
        // A double tap is dropped before any dialog or screen can open twice.
        if (FastClickGuard.isFastDoubleClick()) {
            return;
        }
        // A null row is ignored; a position outside the list makes get throw.
        if (orders.get(position) == null) {
            return;
        }

        switch (view.getId()) {
            // Second button by status: 2 opens payment with id and price, 3 or 4 asks to confirm
            // receipt, 5 or 6 opens after-sale service; other statuses do nothing.
            case R.id.item_order_btn2:
                switch (orders.get(position).orderStatus) {
                    case 2:
                        PayChannelChooseActivity.start(getActivity(),orders.get(position).orderId,orders.get(position).orderPrice);
                        break;
                    case 3:
                        showConfirmReceiptDialog(position);
                        break;
                    case 4:
                        showConfirmReceiptDialog(position);
                        break;
                    // 售后
                    case 5:
                        ServiceApplyServiceActivity.start(getContext(), orders.get(position));
                        break;
                    case 6:
                        ServiceApplyServiceActivity.start(getContext(), orders.get(position));
                        break;
                }
                break;
            case R.id.item_order_btn1:
                // First button: 2 asks to cancel, 3 or 4 asks to confirm receipt, 5 or 6 opens
                // comments.
                switch (orders.get(position).orderStatus) {
                    case 2:
                        showCancelDialog(position);
                        break;
                    case 3:
                        showConfirmReceiptDialog(position);
                        break;
                    case 4:
                        showConfirmReceiptDialog(position);
                        break;
                    // 评价
                    case 5:
                        int type = 1;
                        GoodsCommentListActivity.start(getContext(), orders.get(position), type);
                        break;
                    case 6:
                        // review 1 opens comments with type 2; any other value, e.g. 0, uses type
                        // 1.
                        if (orders.get(position).review != 1) {
                            type = 1;
                        } else {
                            type = 2;
                        }
                        GoodsCommentListActivity.start(getContext(), orders.get(position), type);
                        break;
                }
                break;
            default:
                /**
                 * 订单详情
                 */
                switch (orders.get(position).orderStatus) {
                    case 2:
                        OrderDetailUnpayActivity.launch(getContext(), orders.get(position).orderId, 2);
                        break;
                    case 3:
                        OrderDetailActivity.start(getContext(), orders.get(position).orderId, orders.get(position));
                        break;
                    case 4:
                        OrderDetailActivity.start(getContext(), orders.get(position).orderId, orders.get(position));
                        break;
                    case 5:
                        OrderDetailActivity.start(getContext(), orders.get(position).orderId, orders.get(position));
                        break;
                    case 6:
                        OrderDetailActivity.start(getContext(), orders.get(position).orderId, orders.get(position));
                        break;
                    case 7:
                        OrderDetailUnpayActivity.launch(getContext(), orders.get(position).orderId, 7);
                        break;
                }

                break;
        }
    }

    public void loadOrders() {
        loadOrderPage(1);
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 订单类型
     */
    public enum OrderType {
        ORDER_TYPE_ALL(1), //全部
        ORDER_TYPE_WAIT_PAY(2),//待付款
        ORDER_TYPE_WAIT_SEND(3),//待发货
        ORDER_TYPE_WAIT_RECEIVE(4),//待收货
        ORDER_TYPE_WAIT_COMMENT(5);//待评价

        /**
         * Numeric code sent as the order-type argument of the list request.
         */
        int mValue;

        OrderType(int value){
            mValue=value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * 初始化OrderType
     */
    public abstract void initOrderType();


    /**
     * 取消订单
     */
    private void showCancelDialog(int position) {
        // The callback keeps the position, so the row at that index when the user confirms is the
        // one cancelled, even if a reload has replaced the list meanwhile.
        DialogHelper.getInstance().showDeleteAddressDialogSimple(getActivity(), CancelDialogCallback.create(this, position), "您真的不要我了吗？",
                "不要了", "再考虑考虑",
                R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);
    }

    /**
     * Package-visible entry used by CancelDialogCallback on confirmation.
     */
    final void cancelOrder(int position) {
        cancelOrderRequest(position);
    }

    private void showConfirmReceiptDialog(int position) {
        // The callback object is built from this fragment and the row position, as in the cancel
        // dialog.
        DialogHelper.getInstance().showDeleteAddressDialogSimple(getActivity(), OrderListBaseRetryAction.create(this, position), "确认收货？", "确认",
                "在考虑考虑",
                R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);
    }

    /**
     * Package-visible entry that sends the confirm-receipt request for the row at this position.
     */
    final void confirmOrder(int position) {
        confirmOrderRequest(position);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Page tracking starts when hidden becomes true and ends when it becomes false, in both
        // cases only if pageName is set; super runs afterwards.
        if (hidden) {
            if(pageName != null) {
                MobclickAgent.onPageStart(pageName); //手动统计页面
            }
        } else {
            if(pageName != null) {
                MobclickAgent.onPageEnd(pageName);//停止统计页面
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 取消订单
     */
    private void cancelOrderRequest(int position) {
        // Sends a null user id when no user info is stored, and an empty JSON body. Because
        // subscribeOn applies wherever it sits in the chain, the call still runs on io and results
        // arrive on the main thread.
        RetrofitClient.getInstance().getShopService()
                .cancalUserOrder(UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getUserInfo().unionuserid : null, orders.get(position).orderId, new JsonObject())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).compose(getUnbindTransformer())
                .subscribe(OrderListBaseNewDataAction.create(this), OrderListBaseErrorAction.create(this));
    }

    void handleCancelResult(BaseEntityNew baseEntityNew) {
        // oper_code 1 reloads page 1 and shows the success toast; any other code shows the
        // server's message.
        if (baseEntityNew.oper_code == 1) {
            loadOrderPage(1);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            ToastUtils.showLargeToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.cancal_order_success), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showLargeToast(getActivity().getApplicationContext(), baseEntityNew.message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only a toast is shown; the list stays as it was.
     */
    void handleCancelError(Throwable throwable) {
        ToastUtils.showLargeToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
    }

    /**
     * 确认收货
     */
    private void confirmOrderRequest(int position) {
        // Unlike the cancel request, this reads unionuserid without a null check, so stored user
        // info must exist.
        RetrofitClient.getInstance().getShopService().confirmUserOrder(UserManager2.getInstance().getUserInfo().unionuserid, orders.get(position).orderId, new JsonObject())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).compose(getUnbindTransformer())
                .subscribe(OrderListBaseNewResultAction.create(this), OrderListBaseFailAction.create(this));

    }

    void handleConfirmResult(BaseEntityNew baseEntityNew) {
        // Same handling as cancel: code 1 reloads page 1 with a success toast, anything else shows
        // the server message.
        if (baseEntityNew.oper_code == 1) {
            loadOrderPage(1);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            ToastUtils.showLargeToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.confrim_order_success), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showLargeToast(getActivity().getApplicationContext(), baseEntityNew.message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows the common network-error toast and leaves the list unchanged.
     */
    void handleConfirmError(Throwable throwable) {
        ToastUtils.showLargeToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
    }
}
