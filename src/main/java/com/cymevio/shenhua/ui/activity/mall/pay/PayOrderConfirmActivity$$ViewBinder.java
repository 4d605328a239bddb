/*
 * Binds the order-confirmation screen's views into the activity's fields and routes four clickable
 * views to the activity's handler methods. bind finds each view by id in source, casts it to the
 * field's type and stores it on target. unbind clears the same ten fields so the activity no
 * longer holds those views. Both methods run the parent binder first, so the base screen's views
 * are bound and released along with these.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class PayOrderConfirmActivity$$ViewBinder<T extends PayOrderConfirmActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // the layout, so a layout that drops any of these ids breaks the screen at bind time
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.order_goods_num_total_amount_tv, "field 'mOrderInfo'");
        target.mOrderInfo = finder.castView(view, R.id.order_goods_num_total_amount_tv, "field 'mOrderInfo'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.user_contact, "field 'mUserPhoneNumber'");
        target.mUserPhoneNumber = finder.castView(view, R.id.user_contact, "field 'mUserPhoneNumber'");
        view = finder.findRequiredView(source, R.id.item_user_address, "field 'mUserAddress'");
        target.mUserAddress = finder.castView(view, R.id.item_user_address, "field 'mUserAddress'");
        view = finder.findRequiredView(source, R.id.activity_pay_order_confirm_default_address, "field 'mDefaultAddressLayout'");
        target.mDefaultAddressLayout = finder.castView(view, R.id.activity_pay_order_confirm_default_address, "field 'mDefaultAddressLayout'");
        // The choose-address panel is both stored in a field, so onActivityResult can toggle its
        // visibility, and given a click handler.
        view = finder.findRequiredView(source, R.id.choose_address_layout, "field 'mChooseAddressLayout' and method 'chooseAddresses'");
        target.mChooseAddressLayout = finder.castView(view, R.id.choose_address_layout, "field 'mChooseAddressLayout'");
        // ButterKnife's debouncing listener ignores a second tap that arrives before it re-enables
        // itself, so a fast double tap opens the address list only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.chooseAddresses();
                    }
                });
        view = finder.findRequiredView(source, R.id.bill_info, "field 'mBillTitle'");
        target.mBillTitle = finder.castView(view, R.id.bill_info, "field 'mBillTitle'");
        view = finder.findRequiredView(source, R.id.middle_layout, "field 'mGoodsLayout'");
        target.mGoodsLayout = finder.castView(view, R.id.middle_layout, "field 'mGoodsLayout'");
        view = finder.findRequiredView(source, R.id.total_money, "field 'mTotalMoney'");
        target.mTotalMoney = finder.castView(view, R.id.total_money, "field 'mTotalMoney'");
        view = finder.findRequiredView(source, R.id.pay_comfirm_money_tips, "field 'mPayMoney'");
        target.mPayMoney = finder.castView(view, R.id.pay_comfirm_money_tips, "field 'mPayMoney'");
        // The confirm button, the address panel and the bill row only get handlers and are not
        // stored, which is why unbind has no fields for them.
        view = finder.findRequiredView(source, R.id.pay_comfirm_btn, "method 'buyNow'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // Each tap on the confirm button reaches buyNow, which checks for a
                        // delivery address before any order request is sent.
                        target.buyNow();
                    }
                });
        view = finder.findRequiredView(source, R.id.address_layout, "method 'chooseAddress'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.chooseAddress();
                    }
                });
        view = finder.findRequiredView(source, R.id.bill_layout, "method 'billInfo'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.billInfo();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only field references are cleared here; the click listeners set in bind stay attached to
        // their views.
        target.mOrderInfo = null;
        target.mUserName = null;
        target.mUserPhoneNumber = null;
        target.mUserAddress = null;
        target.mDefaultAddressLayout = null;
        target.mChooseAddressLayout = null;
        target.mBillTitle = null;
        target.mGoodsLayout = null;
        target.mTotalMoney = null;
        target.mPayMoney = null;
    }
}
