/*
 * Binds the six views of the order-detail header holder: bind looks each one up by resource ID in
 * the source view and casts it into the matching HeadVH field, and unbind sets the same fields
 * back to null. ButterKnife.bind in HeadVH's constructor drives bind, so every field is set before
 * the adapter touches it.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class OrderDetailListAdapter$HeadVH$$ViewBinder<T extends OrderDetailListAdapter.HeadVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the ID, and
    // castView does the same when the view's type does not fit the field, so a layout change shows
    // up at bind time rather than as a null later.
    view = finder.findRequiredView(source, R.id.item_order_num, "field 'itemOrderNum'");
    target.itemOrderNum = finder.castView(view, R.id.item_order_num, "field 'itemOrderNum'");
    view = finder.findRequiredView(source, R.id.item_order_state_name_tv, "field 'itemOrderStateNameTv'");
    target.itemOrderStateNameTv = finder.castView(view, R.id.item_order_state_name_tv, "field 'itemOrderStateNameTv'");
    view = finder.findRequiredView(source, R.id.item_order_btn2, "field 'itemOrderBtn2'");
    target.itemOrderBtn2 = finder.castView(view, R.id.item_order_btn2, "field 'itemOrderBtn2'");
    view = finder.findRequiredView(source, R.id.item_order_btn1, "field 'itemOrderBtn1'");
    target.itemOrderBtn1 = finder.castView(view, R.id.item_order_btn1, "field 'itemOrderBtn1'");
    view = finder.findRequiredView(source, R.id.middle_layout, "field 'middleLayout'");
    target.middleLayout = finder.castView(view, R.id.middle_layout, "field 'middleLayout'");
    view = finder.findRequiredView(source, R.id.order_goods_num_total_amount_tv, "field 'orderGoodsNumTotalAmountTv'");
    target.orderGoodsNumTotalAmountTv = finder.castView(view, R.id.order_goods_num_total_amount_tv, "field 'orderGoodsNumTotalAmountTv'");
  }

  /**
   * Clearing the fields drops the holder's references to the views; any use after this sees null.
   */
  @Override public void unbind(T target) {
    target.itemOrderNum = null;
    target.itemOrderStateNameTv = null;
    target.itemOrderBtn2 = null;
    target.itemOrderBtn1 = null;
    target.middleLayout = null;
    target.orderGoodsNumTotalAmountTv = null;
  }
}
