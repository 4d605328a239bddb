package com.cymevio.shenhua.ui.activity.mall.order;

/**
 * 待评价
 */
public class OrderListWaitCommentFragment extends OrderListBaseFragment {

    /**
     * Creates the list for received orders waiting to be reviewed.
     */
    public static OrderListWaitCommentFragment newInstance() {
        return new OrderListWaitCommentFragment();
    }

    @Override
    public void initOrderType() {
        // Runs from initView before the adapter is built.
        orderType = OrderType.ORDER_TYPE_WAIT_COMMENT;
    }
}
