/*
 * Looks up the five order-row views of an OrderItemVH by id and assigns them to its fields, then
 * clears those fields again in unbind. OrderItemVH calls ButterKnife.bind on itself, which runs
 * bind here with the inflated row as source.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class OrderListFragmentAdapter$OrderItemVH$$ViewBinder<T extends OrderListFragmentAdapter.OrderItemVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: findRequiredView fails when the id is absent from the row, and
    // castView checks the view against the field's type. Both name the field in their error.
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

  @Override
  public void unbind(T target) {
    // Dropping the references lets the row views be released once the holder no longer needs them.
    target.itemOrderStateNameTv = null;
    target.itemOrderBtn2 = null;
    target.itemOrderBtn1 = null;
    target.middleLayout = null;
    target.orderGoodsNumTotalAmountTv = null;
  }
}
