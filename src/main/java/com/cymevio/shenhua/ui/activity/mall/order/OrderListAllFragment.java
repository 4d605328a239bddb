/*
 * Builds the all-orders tab page; each newInstance call returns a new fragment, and initOrderType
 * sets the inherited orderType to ORDER_TYPE_ALL.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

public class OrderListAllFragment extends OrderListBaseFragment {
    public synchronized static OrderListAllFragment newInstance() {
        return new OrderListAllFragment();
    }

    @Override
    public void initOrderType() {
        orderType = OrderType.ORDER_TYPE_ALL;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
