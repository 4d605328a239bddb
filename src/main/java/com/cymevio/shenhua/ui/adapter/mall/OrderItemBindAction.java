/*
 * Rx action that keeps an OrderListFragmentAdapter and one row holder, and binds each emitted
 * order into that holder through bindOrder.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import com.cymevio.shenhua.entity.mall.order.OrderListEntity;

import rx.functions.Action1;

final class OrderItemBindAction implements Action1<OrderListEntity.OrderEntity> {
    private final OrderListFragmentAdapter adapter;
    private final OrderListFragmentAdapter.OrderItemVH holder;
    private OrderItemBindAction(OrderListFragmentAdapter adapter, OrderListFragmentAdapter.OrderItemVH holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    public static Action1 create(OrderListFragmentAdapter adapter, OrderListFragmentAdapter.OrderItemVH holder) {
        return new OrderItemBindAction(adapter, holder);
    }
    @Override public void call(final OrderListEntity.OrderEntity item) {
        // An exception thrown from here is routed by Rx to the error action paired with this one
        // in the subscribe call.
        adapter.bindOrder(holder,item);
    }
}
