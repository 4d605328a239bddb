/*
 * Binds PayBillInfoActivity's invoice views after the base class binds its own: five fields are
 * looked up by id and cast to their declared types, and the save view gets a debounced listener
 * that calls save(); unbind clears those five fields.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class PayBillInfoActivity$$ViewBinder<T extends PayBillInfoActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // Each required lookup throws if the id is absent from the layout, and castView throws if
        // the found view does not match the field's type.
        target.mBillTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.activity_bill_title, "field 'mBillTitle'"), R.id.activity_bill_title, "field 'mBillTitle'");
        target.mBillSingle = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.activity_bill_single, "field 'mBillSingle'"), R.id.activity_bill_single, "field 'mBillSingle'");
        target.mBillCompany = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.activity_bill_company, "field 'mBillCompany'"), R.id.activity_bill_company, "field 'mBillCompany'");
        // mTitleLine is declared as a plain View, so no castView check is needed.
        target.mTitleLine = (View) finder.findRequiredView(source, R.id.line, "field 'mTitleLine'");
        target.mTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'"), R.id.title_layout, "field 'mTitleLayout'");
        View view = (View) finder.findRequiredView(source, R.id.save, "method 'save'");
        // Debouncing drops a further click delivered before the next main-loop pass, so a quick
        // double tap runs save() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the save listener stays attached to its view.
        super.unbind(target);
        target.mBillTitle = null;
        target.mBillSingle = null;
        target.mBillCompany = null;
        target.mTitleLine = null;
        target.mTitleLayout = null;
    }
}
