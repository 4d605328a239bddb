/*
 * Maps the category answer into a two-level tree. Each top category holds a list of
 * sub-categories.
 */
package com.cymevio.shenhua.entity.mall.category;

import java.util.List;

/**
 * Goods categories, each with its sub-categories. oper_code 1 is success.
 */
public class Category {
    public int oper_code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        public String categoryId;
        public String categoryName;
        public String categoryLogo;
        public List<SubCategoriesBean> subCategories;

        /**
         * Has the same three fields as a top category but no list of its own, so the tree stops at
         * two levels.
         */
        public static class SubCategoriesBean {
            public String categoryId;
            public String categoryName;
            public String categoryLogo;
        }
    }
}
