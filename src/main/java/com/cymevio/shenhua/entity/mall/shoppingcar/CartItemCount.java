/*
 * Plain holder of a response with an integer status code and a nested object whose single field is
 * an item count.
 */
package com.cymevio.shenhua.entity.mall.shoppingcar;

/**
 * 购物车物品数量
 *
 */

public class CartItemCount {

    /**
     * data : {"itemsNumber":4}
     * oper_code : 0
     */

    public DataBean data;
    public int oper_code;

    public static class DataBean {
        /**
         * itemsNumber : 4
         */

        public int itemsNumber;
    }
}
