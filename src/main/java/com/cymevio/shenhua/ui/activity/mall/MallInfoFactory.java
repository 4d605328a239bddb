/*
 * Combines a MallBanner, GoodCategories and SpecialSubject into a new MallInfo on each call. Its
 * Func3 shape fits RxJava operators such as zip that merge three streams. It is stateless, so one
 * shared instance is handed out by getInstance.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.MallBanner;
import com.cymevio.shenhua.entity.mall.MallInfo;
import com.cymevio.shenhua.entity.mall.SpecialSubject;
import com.cymevio.shenhua.entity.mall.good.GoodCategories;

import rx.functions.Func3;

final class MallInfoFactory implements Func3<MallBanner, GoodCategories, SpecialSubject, MallInfo> {
    private static final MallInfoFactory INSTANCE = new MallInfoFactory();

    private MallInfoFactory() {
    }

    public static Func3<MallBanner, GoodCategories, SpecialSubject, MallInfo> getInstance() {
        return INSTANCE;
    }

    @Override
    public MallInfo call(MallBanner mallBanner, GoodCategories goodCategories, SpecialSubject specialSubject) {
        // Each call builds a new MallInfo from the three arguments as given.
        return new MallInfo(mallBanner, goodCategories, specialSubject);
    }
}
