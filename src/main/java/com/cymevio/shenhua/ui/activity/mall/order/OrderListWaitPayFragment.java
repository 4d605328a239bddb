/*
 * Order list limited to unpaid orders: initOrderType sets type code 2 before the base fragment
 * builds its adapter.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

/**
 *等待付款
 */
public class OrderListWaitPayFragment extends OrderListBaseFragment {

    public static OrderListWaitPayFragment newInstance() {
        return new OrderListWaitPayFragment();
    }

    @Override
    public void initOrderType() {
        orderType= OrderType.ORDER_TYPE_WAIT_PAY;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
