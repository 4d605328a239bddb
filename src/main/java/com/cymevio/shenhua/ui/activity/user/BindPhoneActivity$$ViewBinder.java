/*
 * Binds the phone-verification screen's two buttons and two text fields into the activity, after
 * the base binder has run. "Next" taps go to OnNext and "get code" taps go to getVerify; unbind
 * clears all four fields.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The "next" button is looked up once, and the same View is used for the mBtnNext cast and
        // its listener.
        view = finder.findRequiredView(source, R.id.activity_bind_phone_next, "field 'mBtnNext' and method 'OnNext'");
        target.mBtnNext = finder.castView(view, R.id.activity_bind_phone_next, "field 'mBtnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnNext();
            }
        });
        // The get-code view is cast to the field's declared type, a TextView. This listener is
        // what fires getVerify, so it stops firing while the countdown sets the view
        // non-clickable.
        view = finder.findRequiredView(source, R.id.activity_bind_phone_get_code, "field 'mBtnVerify' and method 'getVerify'");
        target.mBtnVerify = finder.castView(view, R.id.activity_bind_phone_get_code, "field 'mBtnVerify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerify();
            }
        });
        // Neither field has a click handler, so findRequiredView is inlined straight into the
        // cast. A missing id fails here with the field name in the message.
        target.mEtPhone = finder.castView(finder.findRequiredView(source, R.id.activity_bind_phone_phone, "field 'mEtPhone'"), R.id.activity_bind_phone_phone, "field 'mEtPhone'");
        target.mEtVerify = finder.castView(finder.findRequiredView(source, R.id.activity_bind_phone_verify, "field 'mEtVerify'"), R.id.activity_bind_phone_verify, "field 'mEtVerify'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clears only the four fields this binder set; the base class clears its own.
        target.mBtnNext = null;
        target.mBtnVerify = null;
        target.mEtPhone = null;
        target.mEtVerify = null;
    }
}
