/*
 * Fills the fragment's two view fields from its layout: each id is looked up as a required view,
 * cast to the field's type and assigned, with the quoted field name used in the error raised if
 * the id is absent.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.view.View;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class OrderListBaseFragment$$ViewBinder<T extends OrderListBaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.all_comment_rv, "field 'mOrderListRv'");
        target.mOrderListRv = finder.castView(view, R.id.all_comment_rv, "field 'mOrderListRv'");
        view = finder.findRequiredView(source, R.id.multiStateView_all, "field 'multiStateView_all'");
        target.multiStateView_all = finder.castView(view, R.id.multiStateView_all, "field 'multiStateView_all'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields stops the fragment from holding views after its view is torn down;
        // any use of them after unbind sees null.
        target.mOrderListRv = null;
        target.multiStateView_all = null;
    }
}
