/*
 * Bundles the mall banner, goods categories and special subjects into one object.
 */
package com.cymevio.shenhua.entity.mall;

import com.cymevio.shenhua.entity.mall.good.GoodCategories;

public class MallInfo {
    public GoodCategories categories;
    public MallBanner mallBanner;
    public SpecialSubject specialSubject;

    /**
     * The argument order (banner, categories, subjects) differs from the field order, and none of
     * the arguments is checked for null.
     */
    public MallInfo(MallBanner mallBanner, GoodCategories categories, SpecialSubject specialSubject) {
        this.mallBanner = mallBanner;
        this.categories = categories;
        this.specialSubject = specialSubject;
    }
}
