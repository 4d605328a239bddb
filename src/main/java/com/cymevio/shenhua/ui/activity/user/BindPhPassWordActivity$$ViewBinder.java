/*
 * Binds the password-confirmation screen's views into the activity's fields once the base binder
 * has bound its own, and sends finish-button taps to OnFinish; unbind clears the same three
 * fields.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class BindPhPassWordActivity$$ViewBinder<T extends BindPhPassWordActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The finish view is looked up once, and that View is used both for the field cast and for
        // the click listener. The description string names both the field and the method, so an
        // error for a missing view says which binding failed.
        view = finder.findRequiredView(source, R.id.activity_bind_ph_password_finish, "field 'mBtnFinish' and method 'OnFinish'");
        target.mBtnFinish = finder.castView(view, R.id.activity_bind_ph_password_finish, "field 'mBtnFinish'");
        // ButterKnife's debouncing listener drops repeat taps that arrive before the first one is
        // handled, so OnFinish is not run twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnFinish();
            }
        });
        target.mEtNewPassword = finder.castView(finder.findRequiredView(source, R.id.activity_bind_ph_password_password, "field 'mEtNewPassword'"), R.id.activity_bind_ph_password_password, "field 'mEtNewPassword'");
        target.mEtConfirmPassword = finder.castView(finder.findRequiredView(source, R.id.activity_bind_ph_password_confirm, "field 'mEtConfirmPassword'"), R.id.activity_bind_ph_password_confirm, "field 'mEtConfirmPassword'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // super.unbind runs first. These lines then drop the activity's references to the views it
        // was bound to.
        target.mBtnFinish = null;
        target.mEtNewPassword = null;
        target.mEtConfirmPassword = null;
    }
}
