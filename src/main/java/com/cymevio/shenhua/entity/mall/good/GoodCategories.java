/*
 * Pairs oper_code with a list of categories, each with a numeric categoryId, a logo string and a
 * name.
 */
package com.cymevio.shenhua.entity.mall.good;

import java.util.List;

public class GoodCategories {

    public int oper_code;
    public List<DataBean> data;

    public static class DataBean {

        public long categoryId;
        public String categoryLogo;
        public String categoryName;
    }
}
