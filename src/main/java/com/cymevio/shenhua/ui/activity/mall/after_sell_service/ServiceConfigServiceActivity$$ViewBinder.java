/*
 * Connects each view field that ServiceConfigServiceActivity declares with @Bind to the view with
 * the matching R.id in the bound source, after the parent binder has bound the BaseActivity views.
 * bind looks up each id with findRequiredView, whose description string names the field in its
 * error message, and then casts the view to the field's type through castView. unbind lets the
 * parent clear its fields first, then sets every field here back to null so the activity no longer
 * holds any view. The two methods must stay in step: a field added to bind needs a matching null
 * in unbind.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ServiceConfigServiceActivity$$ViewBinder<T extends ServiceConfigServiceActivity>
    extends BaseActivity$$ViewBinder<T> {
  /**
   * super.bind runs first so the BaseActivity fields are in place before these. Every lookup here
   * is required, so a layout missing any of these ids makes the whole bind fail instead of leaving
   * one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One local is reused for each lookup, and only the cast result is stored on the target.
    View view;
    view = finder.findRequiredView(source, R.id.goods_icon_img, "field 'goodsIconImg'");
    target.goodsIconImg = finder.castView(view, R.id.goods_icon_img, "field 'goodsIconImg'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goods_price, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.free_gifts_tv, "field 'freeGiftsTv'");
    target.freeGiftsTv = finder.castView(view, R.id.free_gifts_tv, "field 'freeGiftsTv'");
    view = finder.findRequiredView(source, R.id.goods_size_tv, "field 'goodsSizeTv'");
    target.goodsSizeTv = finder.castView(view, R.id.goods_size_tv, "field 'goodsSizeTv'");
    view = finder.findRequiredView(source, R.id.goods_num_tv, "field 'goodsNumTv'");
    target.goodsNumTv = finder.castView(view, R.id.goods_num_tv, "field 'goodsNumTv'");
    view = finder.findRequiredView(source, R.id.size_layout, "field 'sizeLayout'");
    target.sizeLayout = finder.castView(view, R.id.size_layout, "field 'sizeLayout'");
    view = finder.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
    // lineLayout is declared as a plain View, so the found view is assigned without a castView
    // call.
    target.lineLayout = view;
    view = finder.findRequiredView(source, R.id.service_type_return, "field 'serviceTypeReturn'");
    target.serviceTypeReturn = finder.castView(view, R.id.service_type_return, "field 'serviceTypeReturn'");
    view = finder.findRequiredView(source, R.id.service_type_exchange, "field 'serviceTypeExchange'");
    target.serviceTypeExchange = finder.castView(view, R.id.service_type_exchange, "field 'serviceTypeExchange'");
    view = finder.findRequiredView(source, R.id.service_type_repare, "field 'serviceTypeRepare'");
    target.serviceTypeRepare = finder.castView(view, R.id.service_type_repare, "field 'serviceTypeRepare'");
    view = finder.findRequiredView(source, R.id.select_count_layout, "field 'selectCountLayout'");
    target.selectCountLayout = finder.castView(view, R.id.select_count_layout, "field 'selectCountLayout'");
    view = finder.findRequiredView(source, R.id.service_problem_destribe_editview, "field 'serviceProblemDestribeEditview'");
    target.serviceProblemDestribeEditview = finder.castView(view, R.id.service_problem_destribe_editview, "field 'serviceProblemDestribeEditview'");
    view = finder.findRequiredView(source, R.id.service_left_input_num_tv, "field 'serviceLeftInputNumTv'");
    target.serviceLeftInputNumTv = finder.castView(view, R.id.service_left_input_num_tv, "field 'serviceLeftInputNumTv'");
    view = finder.findRequiredView(source, R.id.add_img_btn, "field 'addImgBtn'");
    target.addImgBtn = finder.castView(view, R.id.add_img_btn, "field 'addImgBtn'");
    view = finder.findRequiredView(source, R.id.service_next_btn, "field 'serviceNextBtn'");
    target.serviceNextBtn = finder.castView(view, R.id.service_next_btn, "field 'serviceNextBtn'");
    view = finder.findRequiredView(source, R.id.activity_issue_horizantal, "field 'activity_issue_horizantal'");
    target.activity_issue_horizantal = finder.castView(view, R.id.activity_issue_horizantal, "field 'activity_issue_horizantal'");
    view = finder.findRequiredView(source, R.id.activity_issue_horizantal_lLay, "field 'activity_issue_horizantal_lLay'");
    target.activity_issue_horizantal_lLay = finder.castView(view, R.id.activity_issue_horizantal_lLay, "field 'activity_issue_horizantal_lLay'");
  }

  /**
   * The fields are cleared after super.unbind, and the list mirrors bind one for one, including
   * lineLayout.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.goodsIconImg = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.freeGiftsTv = null;
    target.goodsSizeTv = null;
    target.goodsNumTv = null;
    target.sizeLayout = null;
    target.lineLayout = null;
    target.serviceTypeReturn = null;
    target.serviceTypeExchange = null;
    target.serviceTypeRepare = null;
    target.selectCountLayout = null;
    target.serviceProblemDestribeEditview = null;
    target.serviceLeftInputNumTv = null;
    target.addImgBtn = null;
    target.serviceNextBtn = null;
    target.activity_issue_horizantal = null;
    target.activity_issue_horizantal_lLay = null;
  }
}
