/*
 * Binds the unpaid-order detail screen's views into the activity's annotated fields, after the
 * base binder has bound its own fields. bind looks up each id in the source and casts it to the
 * field's type, and unbind clears the same eight fields so the activity stops holding the view
 * tree.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class OrderDetailUnpayActivity$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.mall.order
        .OrderDetailUnpayActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass runs first so the base activity's fields are set before this screen's own
        // fields.
        super.bind(finder, target, source);
        // findRequiredView fails with an error naming the quoted field if the layout lacks the id,
        // so each of these views must exist in the layout.
        target.multiStateViewAddress = finder.castView((View) finder.findRequiredView
                (source, R.id.multiStateView_address, "field 'multiStateViewAddress'"), R.id
                .multiStateView_address, "field 'multiStateViewAddress'");
        target.orderPayLimitTimes = finder.castView((View) finder.findRequiredView
                (source, R.id.order_pay_limit_times, "field 'orderPayLimitTimes'"), R.id
                .order_pay_limit_times, "field 'orderPayLimitTimes'");
        target.middleLayout = finder.castView((View) finder.findRequiredView
                (source, R.id.middle_layout, "field 'middleLayout'"), R.id.middle_layout,
                "field 'middleLayout'");
        target.orderGoodsNumTotalAmountTv = finder.castView((View) finder.findRequiredView
                (source, R.id.order_goods_num_total_amount_tv,
                        "field 'orderGoodsNumTotalAmountTv'"), R.id.order_goods_num_total_amount_tv,
                "field" +
                " 'orderGoodsNumTotalAmountTv'");
        target.totalMoney = finder.castView((View) finder.findRequiredView
                (source, R.id.total_money, "field 'totalMoney'"), R.id.total_money, "field " +
                "'totalMoney'");
        target.payComfirmBtn = finder.castView((View) finder.findRequiredView
                (source, R.id.pay_comfirm_btn, "field 'payComfirmBtn'"), R.id.pay_comfirm_btn,
                "field 'payComfirmBtn'");
        target.payComfirmMoneyTips = finder.castView((View) finder.findRequiredView
                (source, R.id.pay_comfirm_money_tips, "field 'payComfirmMoneyTips'"), R.id
                .pay_comfirm_money_tips, "field 'payComfirmMoneyTips'");
        target.bottomLayout = finder.castView((View) finder.findRequiredView
                (source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout,
                "field 'bottomLayout'");

    }

    @Override
    public void unbind(T target) {
        // The base fields are cleared first, then each field bound above is reset to null in the
        // same order as in bind.
        super.unbind(target);
        target.multiStateViewAddress = null;
        target.orderPayLimitTimes = null;
        target.middleLayout = null;
        target.orderGoodsNumTotalAmountTv = null;
        target.totalMoney = null;
        target.payComfirmBtn = null;
        target.payComfirmMoneyTips = null;
        target.bottomLayout = null;
    }
}
