/*
 * Binds and releases the views of MallGoodListActivity's layout. bind first lets the base binder
 * set the fields declared in BaseActivity, then looks up each of the six annotated fields by
 * resource id and casts it to the field's type. unbind reverses this, clearing the same six fields
 * after the base class has cleared its own.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class MallGoodListActivity$$ViewBinder<T extends MallGoodListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the fields inherited from BaseActivity are set before this
    // class sets its own.
    super.bind(finder, target, source);

    // The field-name string goes into the message ButterKnife raises when the id is missing from
    // the layout; castView then checks the found view against the field's type.
    target.mMultiState = (MultiStateView) finder.castView((View) finder.findRequiredView(source, R.id.activity_mall_good_list_multistate, "field 'mMultiState'"), R.id.activity_mall_good_list_multistate, "field 'mMultiState'");
    target.mNewest = (CheckedTextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_mall_good_list_new, "field 'mNewest'"), R.id.activity_mall_good_list_new, "field 'mNewest'");
    target.mPrice = (CheckedTextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_mall_good_list_price, "field 'mPrice'"), R.id.activity_mall_good_list_price, "field 'mPrice'");
    target.mPriceContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_mall_good_list_price_container, "field 'mPriceContainer'"), R.id.activity_mall_good_list_price_container, "field 'mPriceContainer'");
    target.mPricePicture = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.activity_mall_good_list_price_pic, "field 'mPricePicture'"), R.id.activity_mall_good_list_price_pic, "field 'mPricePicture'");
    target.mGoodLists = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.activity_mall_good_lists, "field 'mGoodLists'"), R.id.activity_mall_good_lists, "field 'mGoodLists'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views once it is unbound.
    target.mMultiState = null;
    target.mNewest = null;
    target.mPrice = null;
    target.mPriceContainer = null;
    target.mPricePicture = null;
    target.mGoodLists = null;
  }
}
