/*
 * Fills GoodsCommentListActivity's two bound view fields after the base binder has bound its own.
 * Each view is looked up by resource id, and a missing view fails with the quoted field
 * description. Unbind clears both fields again.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class GoodsCommentListActivity$$ViewBinder<T extends GoodsCommentListActivity>
    extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.multiStateView_address, "field 'multiStateViewAddress'");
    target.multiStateViewAddress = finder.castView(view, R.id.multiStateView_address, "field 'multiStateViewAddress'");
    view = finder.findRequiredView(source, R.id.middle_layout, "field 'middleLayout'");
    target.middleLayout = finder.castView(view, R.id.middle_layout, "field 'middleLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Setting both fields to null after the base unbind means the activity no longer references
    // the inflated layout's views.
    target.multiStateViewAddress = null;
    target.middleLayout = null;
  }
}
