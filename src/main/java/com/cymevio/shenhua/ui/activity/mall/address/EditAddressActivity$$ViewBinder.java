/*
 * Attaches the seventeen views of the address edit form to an EditAddressActivity. The form has a
 * tip label, an input and a row layout for each of name, contact, region and detail, a tip label,
 * text and layout for the default option, plus the save button and the default switch image. bind
 * runs the base binder first, then for each field finds the required view by id through the
 * ButterKnife Finder and casts it to the field's type. unbind runs the base unbind and nulls every
 * field bound here, so the activity holds no views afterwards.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity>
    extends BaseActivity$$ViewBinder<T> {
  /**
   * super.bind runs first so the header views of the base activity are bound before these form
   * fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One local view variable is reused for every lookup; each cast result goes straight into its
    // field.
    View view;
    // Name row. The description string names the field in the error that ButterKnife raises when
    // the layout lacks the id.
    view = finder.findRequiredView(source, R.id.name_tip_tv, "field 'nameTipTv'");
    target.nameTipTv = finder.castView(view, R.id.name_tip_tv, "field 'nameTipTv'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
    // Contact row, whose input validateForm checks as a phone number.
    view = finder.findRequiredView(source, R.id.contact_tip_tv, "field 'contactTipTv'");
    target.contactTipTv = finder.castView(view, R.id.contact_tip_tv, "field 'contactTipTv'");
    view = finder.findRequiredView(source, R.id.contact_et, "field 'contactEt'");
    target.contactEt = finder.castView(view, R.id.contact_et, "field 'contactEt'");
    view = finder.findRequiredView(source, R.id.contact_layout, "field 'contactLayout'");
    target.contactLayout = finder.castView(view, R.id.contact_layout, "field 'contactLayout'");
    // Region row. regiontEt is declared as a TextView, so its text comes from the region picker
    // rather than from typing.
    view = finder.findRequiredView(source, R.id.region_tip_tv, "field 'regionTipTv'");
    target.regionTipTv = finder.castView(view, R.id.region_tip_tv, "field 'regionTipTv'");
    view = finder.findRequiredView(source, R.id.regiont_et, "field 'regiontEt'");
    target.regiontEt = finder.castView(view, R.id.regiont_et, "field 'regiontEt'");
    view = finder.findRequiredView(source, R.id.region_layout, "field 'regionLayout'");
    target.regionLayout = finder.castView(view, R.id.region_layout, "field 'regionLayout'");
    // Detail row, holding the street address text.
    view = finder.findRequiredView(source, R.id.detail_tip_tv, "field 'detailTipTv'");
    target.detailTipTv = finder.castView(view, R.id.detail_tip_tv, "field 'detailTipTv'");
    view = finder.findRequiredView(source, R.id.detail_et, "field 'detailEt'");
    target.detailEt = finder.castView(view, R.id.detail_et, "field 'detailEt'");
    view = finder.findRequiredView(source, R.id.detail_layout, "field 'detailLayout'");
    target.detailLayout = finder.castView(view, R.id.detail_layout, "field 'detailLayout'");
    // Default row, with its tip label, text and enclosing layout.
    view = finder.findRequiredView(source, R.id.default_tip_tv, "field 'defaultTipTv'");
    target.defaultTipTv = finder.castView(view, R.id.default_tip_tv, "field 'defaultTipTv'");
    view = finder.findRequiredView(source, R.id.default_tips, "field 'defaultTips'");
    target.defaultTips = finder.castView(view, R.id.default_tips, "field 'defaultTips'");
    view = finder.findRequiredView(source, R.id.default_layout, "field 'defaultLayout'");
    target.defaultLayout = finder.castView(view, R.id.default_layout, "field 'defaultLayout'");
    // The save button that initWidget throttles and routes to onSaveClick.
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    // The switch image whose icon toggleDefault swaps between the on and off drawables.
    view = finder.findRequiredView(source, R.id.switch_image_iv, "field 'switchImageIv'");
    target.switchImageIv = finder.castView(view, R.id.switch_image_iv, "field 'switchImageIv'");
  }

  /**
   * The base fields are cleared first, then every field this binder set.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.nameTipTv = null;
    target.nameEt = null;
    target.nameLayout = null;
    target.contactTipTv = null;
    target.contactEt = null;
    target.contactLayout = null;
    target.regionTipTv = null;
    target.regiontEt = null;
    target.regionLayout = null;
    target.detailTipTv = null;
    target.detailEt = null;
    target.detailLayout = null;
    target.defaultTipTv = null;
    target.defaultTips = null;
    target.defaultLayout = null;
    target.saveBtn = null;
    target.switchImageIv = null;
  }
}
