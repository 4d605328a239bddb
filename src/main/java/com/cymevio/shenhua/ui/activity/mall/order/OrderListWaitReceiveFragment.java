/*
 * Order list limited to orders awaiting receipt: initOrderType sets type code 4, which the base
 * fragment sends with each page request.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

/**
 * 待收货
 */
public class OrderListWaitReceiveFragment extends OrderListBaseFragment {

    public static OrderListWaitReceiveFragment newInstance() {
        return new OrderListWaitReceiveFragment();
    }

    @Override
    public void initOrderType() {
        orderType= OrderType.ORDER_TYPE_WAIT_RECEIVE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
