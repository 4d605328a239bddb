/*
 * Order list limited to orders awaiting shipment: initOrderType sets type code 3 before the
 * adapter is built and requests start.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

/***
 * 待发货
 */
public class OrderListWaitSendFragment extends OrderListBaseFragment {

    public static OrderListWaitSendFragment newInstance() {
        return new OrderListWaitSendFragment();
    }

    @Override
    public void initOrderType() {
        orderType= OrderType.ORDER_TYPE_WAIT_SEND;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
