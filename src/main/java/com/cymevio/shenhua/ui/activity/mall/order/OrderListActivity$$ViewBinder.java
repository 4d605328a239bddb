/*
 * Binds the order list screen's tab strip and pager into the activity after the base binder runs,
 * and clears both fields on unbind.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class OrderListActivity$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.mall.order
        .OrderListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Both ids must be in the layout, or findRequiredView fails and names the quoted field.
        super.bind(finder, target, source);
        target.tabLayout = finder.castView((View) finder.findRequiredView
                (source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
        target.viewPager = finder.castView((View) finder.findRequiredView
                (source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.tabLayout = null;
        target.viewPager = null;
    }
}
