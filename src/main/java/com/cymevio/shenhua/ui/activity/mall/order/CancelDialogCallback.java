/*
 * Bridges the confirmation dialog to the order list: it keeps the fragment and the row position
 * known when the dialog opened, and confirming cancels that order.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.util.DialogHelper;

final class CancelDialogCallback implements DialogHelper.DeleteListener {
	private final OrderListBaseFragment fragment;
	private final int position;

	private CancelDialogCallback(OrderListBaseFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	public static DialogHelper.DeleteListener create(OrderListBaseFragment fragment, int position) {
		return new CancelDialogCallback(fragment, position);
	}

	@Override
	public void onDelete() {
		fragment.cancelOrder(position);
	}
}
