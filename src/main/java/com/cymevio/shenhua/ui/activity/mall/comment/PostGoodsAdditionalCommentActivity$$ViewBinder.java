/*
 * Fills PostGoodsAdditionalCommentActivity's counter text view and comment input after the base
 * binder has bound its own. Each view is looked up by resource id, and a missing view fails with
 * the quoted field description. Unbind clears both fields again.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class PostGoodsAdditionalCommentActivity$$ViewBinder<T extends PostGoodsAdditionalCommentActivity>
    extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.left_num_tv, "field 'leftNumTv'");
    target.leftNumTv = finder.castView(view, R.id.left_num_tv, "field 'leftNumTv'");
    view = finder.findRequiredView(source, R.id.input_comment_et, "field 'inputCommentEt'");
    target.inputCommentEt = finder.castView(view, R.id.input_comment_et, "field 'inputCommentEt'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The activity's onDestroy checks leftNumTv for null, so its value after unbind matters there.
    target.leftNumTv = null;
    target.inputCommentEt = null;
  }
}
