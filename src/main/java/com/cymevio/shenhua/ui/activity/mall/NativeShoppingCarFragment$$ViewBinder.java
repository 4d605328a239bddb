/*
 * Connects NativeShoppingCarFragment's view fields to the widgets of an inflated layout, and later
 * releases them. bind looks up each id in the source through the ButterKnife finder and stores the
 * widget on the target, cast to the field's declared type. unbind sets the same eleven fields back
 * to null. bind must run before the fragment touches any of these fields, and after unbind they
 * are null again.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.view.View;

import com.cymevio.shenhua.R;

public class NativeShoppingCarFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.mall.NativeShoppingCarFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair first requires the view with the given id in source and then casts it to the field's
   * type. ButterKnife uses the quoted field name in its error when the id is missing or the cast
   * fails, so a layout lacking any of these ids makes binding fail.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multistateview, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multistateview, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.shoppingcar_see_good, "field 'mBtnSeeGood'");
    target.mBtnSeeGood = finder.castView(view, R.id.shoppingcar_see_good, "field 'mBtnSeeGood'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'mBtnRetry'");
    target.mBtnRetry = finder.castView(view, R.id.btnRetry, "field 'mBtnRetry'");
    view = finder.findRequiredView(source, R.id.fragment_shoppingcar_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fragment_shoppingcar_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tbSelect, "field 'mToggleSelectAll'");
    target.mToggleSelectAll = finder.castView(view, R.id.tbSelect, "field 'mToggleSelectAll'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'mTextPrice'");
    target.mTextPrice = finder.castView(view, R.id.tvPrice, "field 'mTextPrice'");
    view = finder.findRequiredView(source, R.id.btPay, "field 'mBtnPay'");
    target.mBtnPay = finder.castView(view, R.id.btPay, "field 'mBtnPay'");
    view = finder.findRequiredView(source, R.id.bottom_edit, "field 'mEditLayer'");
    target.mEditLayer = finder.castView(view, R.id.bottom_edit, "field 'mEditLayer'");
    view = finder.findRequiredView(source, R.id.bottom_normal, "field 'mNormalLayer'");
    target.mNormalLayer = finder.castView(view, R.id.bottom_normal, "field 'mNormalLayer'");
    view = finder.findRequiredView(source, R.id.tbEditSelect, "field 'mEditToggleSelectAll'");
    target.mEditToggleSelectAll = finder.castView(view, R.id.tbEditSelect, "field 'mEditToggleSelectAll'");
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btnDelete, "field 'mBtnDelete'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment holds no view references once its
   * views are gone.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mBtnSeeGood = null;
    target.mBtnRetry = null;
    target.mRecyclerView = null;
    target.mToggleSelectAll = null;
    target.mTextPrice = null;
    target.mBtnPay = null;
    target.mEditLayer = null;
    target.mNormalLayer = null;
    target.mEditToggleSelectAll = null;
    target.mBtnDelete = null;
  }
}
