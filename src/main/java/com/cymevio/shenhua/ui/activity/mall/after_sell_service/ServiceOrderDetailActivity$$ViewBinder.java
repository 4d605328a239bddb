/*
 * Connects the fifteen view fields of ServiceOrderDetailActivity to views in its layout, and
 * releases them again. bind lets the parent binder set the base class fields first, then finds
 * each field's view by resource id through the finder. unbind clears the parent's fields first,
 * then sets each of these fields back to null.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ServiceOrderDetailActivity$$ViewBinder<T extends ServiceOrderDetailActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail,
   * and the quoted field name appears in the message; the field is never left null. castView then
   * turns the found View into the field's declared type, such as TextView, RelativeLayout or
   * MultiStateView.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    target.multiStateViewAddress = finder.castView(finder.findRequiredView(source, R.id.multiStateView_address, "field 'multiStateViewAddress'"), R.id.multiStateView_address, "field 'multiStateViewAddress'");
    target.serviceTypeNameTv = finder.castView(finder.findRequiredView(source, R.id.service_type_name_tv, "field 'serviceTypeNameTv'"), R.id.service_type_name_tv, "field 'serviceTypeNameTv'");
    target.serviceOrderNumTv = finder.castView(finder.findRequiredView(source, R.id.service_order_num_tv, "field 'serviceOrderNumTv'"), R.id.service_order_num_tv, "field 'serviceOrderNumTv'");
    target.serviceApplyDateTv = finder.castView(finder.findRequiredView(source, R.id.service_apply_date_tv, "field 'serviceApplyDateTv'"), R.id.service_apply_date_tv, "field 'serviceApplyDateTv'");
    target.serviceStateName = finder.castView(finder.findRequiredView(source, R.id.service_state_name, "field 'serviceStateName'"), R.id.service_state_name, "field 'serviceStateName'");
    target.serviceStateLayout = finder.castView(finder.findRequiredView(source, R.id.service_state_layout, "field 'serviceStateLayout'"), R.id.service_state_layout, "field 'serviceStateLayout'");
    target.goodsIconImg = finder.castView(finder.findRequiredView(source, R.id.goods_icon_img, "field 'goodsIconImg'"), R.id.goods_icon_img, "field 'goodsIconImg'");
    target.goodsName = finder.castView(finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'"), R.id.goods_name, "field 'goodsName'");
    target.goodsNumTv = finder.castView(finder.findRequiredView(source, R.id.goods_num_tv, "field 'goodsNumTv'"), R.id.goods_num_tv, "field 'goodsNumTv'");
    target.applyServiceBtn = finder.castView(finder.findRequiredView(source, R.id.apply_service_btn, "field 'applyServiceBtn'"), R.id.apply_service_btn, "field 'applyServiceBtn'");
    target.sizeLayout = finder.castView(finder.findRequiredView(source, R.id.size_layout, "field 'sizeLayout'"), R.id.size_layout, "field 'sizeLayout'");
    // lineLayout is declared as a plain View, so the found view is assigned directly, without the
    // castView step.
    target.lineLayout = finder.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
    target.serviceAddressTv = finder.castView(finder.findRequiredView(source, R.id.service_address_tv, "field 'serviceAddressTv'"), R.id.service_address_tv, "field 'serviceAddressTv'");
    target.serviceBackInfoTv = finder.castView(finder.findRequiredView(source, R.id.service_back_info_tv, "field 'serviceBackInfoTv'"), R.id.service_back_info_tv, "field 'serviceBackInfoTv'");
    target.serviceBackAddress = finder.castView(finder.findRequiredView(source, R.id.service_back_address, "field 'serviceBackAddress'"), R.id.service_back_address, "field 'serviceBackAddress'");
  }

  /**
   * Calling super.unbind first mirrors the order used in bind. After this method, any access to
   * these fields by the activity meets null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.multiStateViewAddress = null;
    target.serviceTypeNameTv = null;
    target.serviceOrderNumTv = null;
    target.serviceApplyDateTv = null;
    target.serviceStateName = null;
    target.serviceStateLayout = null;
    target.goodsIconImg = null;
    target.goodsName = null;
    target.goodsNumTv = null;
    target.applyServiceBtn = null;
    target.sizeLayout = null;
    target.lineLayout = null;
    target.serviceAddressTv = null;
    target.serviceBackInfoTv = null;
    target.serviceBackAddress = null;
  }
}
