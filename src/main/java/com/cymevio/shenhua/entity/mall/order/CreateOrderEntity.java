package com.cymevio.shenhua.entity.mall.order;

/**
 * Answer of order creation: oper_code 1 with the new order's id.
 */
public class CreateOrderEntity {
    public int oper_code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String orderId;
    }
}
