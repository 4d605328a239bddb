/*
 * Wires PayChannelChooseActivity's views: bind fills orderPriceTv and attaches debounced click
 * listeners that call payWithAli and payWithWechat, and unbind clears the field.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class PayChannelChooseActivity$$ViewBinder<T extends PayChannelChooseActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView throws when the id is missing from the layout, and castView throws when
        // that view is not a TextView.
        target.orderPriceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_price_tv, "field 'orderPriceTv'"), R.id.order_price_tv, "field 'orderPriceTv'");
        View view = (View) finder.findRequiredView(source, R.id.activity_pay_channel_ali, "method 'payWithAli'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the next main-loop
        // pass, which limits duplicate pay requests from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payWithAli();
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.activity_pay_channel_wechat, "method 'payWithWechat'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payWithWechat();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; both click listeners stay attached to their views.
        super.unbind(target);
        target.orderPriceTv = null;
    }
}
