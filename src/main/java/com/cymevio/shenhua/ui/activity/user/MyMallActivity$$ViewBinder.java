/*
 * Fills MyMallActivity's three LinearLayout fields from their layout ids after the base binder's
 * own views, and clears them on unbind. The quoted field names appear in the error raised when a
 * view is missing.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class MyMallActivity$$ViewBinder<T extends MyMallActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.user_my_order_lLay, "field 'UserMyOrderLLay'");
    target.UserMyOrderLLay = finder.castView(view, R.id.user_my_order_lLay, "field 'UserMyOrderLLay'");
    view = finder.findRequiredView(source, R.id.user_my_shopping_cart_lLay, "field 'UserMyShoppingCartLLay'");
    target.UserMyShoppingCartLLay = finder.castView(view, R.id.user_my_shopping_cart_lLay, "field 'UserMyShoppingCartLLay'");
    // Each lookup must succeed before the next one runs; if an id is absent, bind stops with an
    // error and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.user_address_manage_lLay, "field 'UserAddressManageLLay'");
    target.UserAddressManageLLay = finder.castView(view, R.id.user_address_manage_lLay, "field 'UserAddressManageLLay'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.UserMyOrderLLay = null;
    target.UserMyShoppingCartLLay = null;
    target.UserAddressManageLLay = null;
  }
}
