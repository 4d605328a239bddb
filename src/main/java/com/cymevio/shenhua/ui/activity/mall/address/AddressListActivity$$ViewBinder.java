/*
 * Attaches the address list screen's three views to an AddressListActivity. After the base binder
 * has run, bind looks up each required view by id through the ButterKnife Finder and casts it into
 * its field; unbind calls the base unbind and then nulls the same three fields.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity>
    extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.add_new_address_btn, "field 'addNewAddressBtn'");
    target.addNewAddressBtn = finder.castView(view, R.id.add_new_address_btn, "field 'addNewAddressBtn'");
    view = finder.findRequiredView(source, R.id.multiStateView_address, "field 'multiStateViewAddress'");
    target.multiStateViewAddress = finder.castView(view, R.id.multiStateView_address, "field 'multiStateViewAddress'");
    view = finder.findRequiredView(source, R.id.address_list_rv, "field 'addressRecycleView'");
    target.addressRecycleView = finder.castView(view, R.id.address_list_rv, "field 'addressRecycleView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing these references means the activity keeps no hold on the views once it is unbound.
    target.addNewAddressBtn = null;
    target.multiStateViewAddress = null;
    target.addressRecycleView = null;
  }
}
