/*
 * Pairs oper_code with one DataBean: a productId, stocks as a string, and a long goodsAttrPrice.
 */
package com.cymevio.shenhua.entity.mall.good;

public class GoodAttrStock {

    public DataBean data;
    public int oper_code;

    public static class DataBean {

        public String productId;
        public String stocks;
        public long goodsAttrPrice;
    }
}
