/*
 * Connects MallPatchFragment's four view fields to the views with matching ids in the given
 * source, and sends clicks on the retry button to the fragment's retry(). bind must run before the
 * fragment uses those fields. unbind sets them back to null.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;

public class MallPatchFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.mall.MallPatchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field if the layout lacks this id. castView
    // then casts the found view to the field's declared type.
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.fragmeng_mall_patch_multistate, "field 'multiStateView'"), R.id.fragmeng_mall_patch_multistate, "field 'multiStateView'");
    target.goodsListRecycler = finder.castView(finder.findRequiredView(source, R.id.fragmeng_mall_patch_recyclerview, "field 'goodsListRecycler'"), R.id.fragmeng_mall_patch_recyclerview, "field 'goodsListRecycler'");
    target.shoppingcarContainer = finder.castView(finder.findRequiredView(source, R.id.fragmeng_mall_patch_shoppingcar_container, "field 'shoppingcarContainer'"), R.id.fragmeng_mall_patch_shoppingcar_container, "field 'shoppingcarContainer'");
    target.cartBadgeNumber = finder.castView(finder.findRequiredView(source, R.id.fragmeng_mall_patch_cartcount, "field 'cartBadgeNumber'"), R.id.fragmeng_mall_patch_cartcount, "field 'cartBadgeNumber'");
    // The retry button gets no field, only a click listener. The debouncing listener drops a rapid
    // repeat click so retry() does not fire twice for one tap.
    View view = finder.findRequiredView(source, R.id.btnRetry, "method 'retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  /**
   * Only the four fields are cleared here. The retry listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.multiStateView = null;
    target.goodsListRecycler = null;
    target.shoppingcarContainer = null;
    target.cartBadgeNumber = null;
  }
}
