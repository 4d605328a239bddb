/*
 * Binds MallSortActivity's two annotated views after the base binder has bound its own, looking
 * each up by id and casting it to its field type, and on unbind clears both fields after the base
 * fields are cleared. A missing view is reported with the field name passed to findRequiredView.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class MallSortActivity$$ViewBinder<T extends MallSortActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.mMultiStateView = (MultiStateView) finder.castView((View) finder.findRequiredView(source, R.id.multistateview, "field 'mMultiStateView'"), R.id.multistateview, "field 'mMultiStateView'");
    target.mSortRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.activity_mall_sort_recyclerview, "field 'mSortRecyclerView'"), R.id.activity_mall_sort_recyclerview, "field 'mSortRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mMultiStateView = null;
    target.mSortRecyclerView = null;
  }
}
