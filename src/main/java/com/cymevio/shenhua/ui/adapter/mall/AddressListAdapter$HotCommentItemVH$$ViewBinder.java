/*
 * Fills the six view fields of an address row holder from its inflated layout by resource id, and
 * clears them again. bind looks up each id with findRequiredView, which fails with the quoted
 * field name in its message when the id is absent. castView then converts the view to the field's
 * declared type. unbind sets every field back to null so the holder no longer refers to the views.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class AddressListAdapter$HotCommentItemVH$$ViewBinder<T extends AddressListAdapter.HotCommentItemVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.itemName = finder.castView((View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.itemPhone = finder.castView((View) finder.findRequiredView(source, R.id.item_phone, "field 'itemPhone'"), R.id.item_phone, "field 'itemPhone'");
    target.itemAddress = finder.castView((View) finder.findRequiredView(source, R.id.item_address, "field 'itemAddress'"), R.id.item_address, "field 'itemAddress'");
    // No cast is needed here because horizontalLine is declared as a plain View.
    target.horizontalLine = (View) finder.findRequiredView(source, R.id.horizontal_line, "field 'horizontalLine'");
    target.itemSettingDefault = finder.castView((View) finder.findRequiredView(source, R.id.item_setting_default, "field 'itemSettingDefault'"), R.id.item_setting_default, "field 'itemSettingDefault'");
    target.itemEdit = finder.castView((View) finder.findRequiredView(source, R.id.item_edit, "field 'itemEdit'"), R.id.item_edit, "field 'itemEdit'");
  }

  @Override public void unbind(T target) {
    target.itemName = null;
    target.itemPhone = null;
    target.itemAddress = null;
    target.horizontalLine = null;
    target.itemSettingDefault = null;
    target.itemEdit = null;
  }
}
