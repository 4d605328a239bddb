/*
 * Assigns eleven required views from the inflated layout to the confirmation activity's fields,
 * after the base binder runs, and clears the same eleven fields on unbind. Each lookup goes
 * through findRequiredView, which fails with the quoted field description when the layout lacks
 * that id. castView then casts the found view to the field's declared type, such as TextView or
 * RelativeLayout. Because the fields are plain package-visible members, the binder writes them
 * directly rather than through setters. If a field is renamed or its id removed from the layout,
 * the matching bind and unbind lines must change with it.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class ServiceConfirmServiceActivity$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.mall.after_sell_service.ServiceConfirmServiceActivity> extends com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder<T> {

  @Override
public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // The order of these assignments matches the field order in the activity but has no effect on
    // the result.
    target.goodsNameSizeNumTv = finder.castView(finder.findRequiredView(source, R.id.goods_name_size_num_tv, "field 'goodsNameSizeNumTv'"), R.id.goods_name_size_num_tv, "field 'goodsNameSizeNumTv'");
    target.serviceBackAddress = finder.castView(finder.findRequiredView(source, R.id.service_back_address, "field 'serviceBackAddress'"), R.id.service_back_address, "field 'serviceBackAddress'");
    target.refundTips = finder.castView(finder.findRequiredView(source, R.id.refund_tips, "field 'refundTips'"), R.id.refund_tips, "field 'refundTips'");
    target.refundTips2 = finder.castView(finder.findRequiredView(source, R.id.refund_tips_2, "field 'refundTips2'"), R.id.refund_tips_2, "field 'refundTips2'");
    target.receiceAddressEditBtn = finder.castView(finder.findRequiredView(source, R.id.receice_address_edit_btn, "field 'receiceAddressEditBtn'"), R.id.receice_address_edit_btn, "field 'receiceAddressEditBtn'");
    target.receiceAddressName = finder.castView(finder.findRequiredView(source, R.id.receice_address_name, "field 'receiceAddressName'"), R.id.receice_address_name, "field 'receiceAddressName'");
    target.receiceAddressPhone = finder.castView(finder.findRequiredView(source, R.id.receice_address_phone, "field 'receiceAddressPhone'"), R.id.receice_address_phone, "field 'receiceAddressPhone'");
    target.receiveAddressTips = finder.castView(finder.findRequiredView(source, R.id.receive_address_tips, "field 'receiveAddressTips'"), R.id.receive_address_tips, "field 'receiveAddressTips'");
    target.receiceAddressLayout = finder.castView(finder.findRequiredView(source, R.id.receice_address_layout, "field 'receiceAddressLayout'"), R.id.receice_address_layout, "field 'receiceAddressLayout'");
    target.receiceAddressDetail = finder.castView(finder.findRequiredView(source, R.id.receice_address_detail, "field 'receiceAddressDetail'"), R.id.receice_address_detail, "field 'receiceAddressDetail'");
    target.serviceSaveBtn = finder.castView(finder.findRequiredView(source, R.id.service_save_btn, "field 'serviceSaveBtn'"), R.id.service_save_btn, "field 'serviceSaveBtn'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields after super.unbind drops this screen's references to its views.
    target.goodsNameSizeNumTv = null;
    target.serviceBackAddress = null;
    target.refundTips = null;
    target.refundTips2 = null;
    target.receiceAddressEditBtn = null;
    target.receiceAddressName = null;
    target.receiceAddressPhone = null;
    target.receiveAddressTips = null;
    target.receiceAddressLayout = null;
    target.receiceAddressDetail = null;
    target.serviceSaveBtn = null;
  }
}
