/*
 * Holds an operation code and a data object carrying one long number.
 */
package com.cymevio.shenhua.entity.mall.comment;

public class GoodCommentNumber {

    public int oper_code;
    public DataBean data;

    public static class DataBean {

        public long number;
    }
}
