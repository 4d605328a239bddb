/*
 * Butter Knife binder for ServicePostDeliverInfoActivity. After the base binder runs, it finds the
 * two input fields and the save button by id, casts each one to its field type and stores it.
 * findRequiredView fails when an id is absent from the layout, so these ids must match both the
 * @Bind annotations and the layout.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ServicePostDeliverInfoActivity$$ViewBinder<T extends ServicePostDeliverInfoActivity>
    extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.service_express_company_name_et, "field 'serviceExpressCompanyNameEt'");
    target.serviceExpressCompanyNameEt = finder.castView(view, R.id.service_express_company_name_et, "field 'serviceExpressCompanyNameEt'");
    view = finder.findRequiredView(source, R.id.service_express_num_et, "field 'serviceExpressNumEt'");
    target.serviceExpressNumEt = finder.castView(view, R.id.service_express_num_et, "field 'serviceExpressNumEt'");
    view = finder.findRequiredView(source, R.id.service_express_save_btn, "field 'serviceExpressSaveBtn'");
    target.serviceExpressSaveBtn = finder.castView(view, R.id.service_express_save_btn, "field 'serviceExpressSaveBtn'");
  }

  /**
   * Runs the base unbind first, then nulls the three fields so the activity no longer holds these
   * views. Code that touches them afterwards sees null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.serviceExpressCompanyNameEt = null;
    target.serviceExpressNumEt = null;
    target.serviceExpressSaveBtn = null;
  }
}
