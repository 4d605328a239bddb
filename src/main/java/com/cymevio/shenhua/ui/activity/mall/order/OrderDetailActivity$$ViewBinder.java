/*
 * Extends the base activity binder, adding the order screen's state view and list. The base
 * binder's bind and unbind run first, so inherited fields are handled before these two. Both views
 * are required: findRequiredView fails with an error naming the field when the id is missing from
 * the layout. Unbind nulls them again.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.multiStateViewAddress = finder.castView((View) finder.findRequiredView(source, R.id.multiStateView_address, "field 'multiStateViewAddress'"), R.id.multiStateView_address, "field 'multiStateViewAddress'");
    target.mRecycleView = finder.castView((View) finder.findRequiredView(source, R.id.address_list_rv, "field 'mRecycleView'"), R.id.address_list_rv, "field 'mRecycleView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.multiStateViewAddress = null;
    target.mRecycleView = null;
  }
}
