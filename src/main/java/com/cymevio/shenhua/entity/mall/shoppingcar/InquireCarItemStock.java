/*
 * Plain holder of a response with an integer status code and a list of per-item entries, where
 * each entry keeps its flag, item id and stock value as strings.
 */
package com.cymevio.shenhua.entity.mall.shoppingcar;

import java.util.List;

/**
 * 商品购物车数量
 *
 */

public class InquireCarItemStock {

    /**
     * data : [{"error":"true","itemId":"a3fd3c49-297c-407c-a399-ab58ad4965ab","stocks":"-2"}]
     * oper_code : 0
     */

    public int oper_code;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * error : true
         * itemId : a3fd3c49-297c-407c-a399-ab58ad4965ab
         * stocks : -2
         */

        public String error;
        public String itemId;
        public String stocks;
    }
}
