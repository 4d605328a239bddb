/*
 * Rx action that keeps an AddressListAdapter, a row position and its holder. An address emitted
 * later is bound into that exact row through bindAddress.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import com.cymevio.shenhua.entity.mall.address.AddressListEntity;

import rx.functions.Action1;

final class AddressItemBindAction implements Action1<AddressListEntity.AddressEntity> {
    private final AddressListAdapter adapter;
    private final int position;
    private final AddressListAdapter.HotCommentItemVH holder;
    private AddressItemBindAction(AddressListAdapter adapter, int position,AddressListAdapter.HotCommentItemVH holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    public static Action1 create(AddressListAdapter adapter, int position, AddressListAdapter.HotCommentItemVH holder) {
        return new AddressItemBindAction(adapter, position, holder);
    }

    @Override public void call(final AddressListEntity.AddressEntity item) {
        // The position and holder are the ones captured at creation and are not looked up again
        // when the address arrives.
        adapter.bindAddress(position, holder, item);
    }
}
