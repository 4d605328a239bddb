/*
 * Binds the fragment's state view and comment list to their views in the given source, and clears
 * both on unbind. findRequiredView fails with an error naming the field when the id is not in the
 * layout. castView converts each found view to the field's type.
 */
package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import android.view.View;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class MallGoodCommentFragment$$ViewBinder<T extends MallGoodCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMultiStateView = finder.castView((View) finder.findRequiredView(source, R.id.multistateview, "field 'mMultiStateView'"), R.id.multistateview, "field 'mMultiStateView'");
    target.mCommentsRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_mall_good_comments, "field 'mCommentsRecyclerView'"), R.id.fragment_mall_good_comments, "field 'mCommentsRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding only nulls the two fields. The views themselves are not touched.
    target.mMultiStateView = null;
    target.mCommentsRecyclerView = null;
  }
}
