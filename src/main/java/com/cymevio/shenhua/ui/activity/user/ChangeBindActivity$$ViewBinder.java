/*
 * Binds the password field and attaches a click listener on the "next" view that calls
 * CheckPassWord, after the base binder has run. Unbind clears only tvPassword.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ChangeBindActivity$$ViewBinder<T extends ChangeBindActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // The password field uses the same id as the password screen's layout, but it is looked up
        // in this activity's own layout.
        target.tvPassword = finder.castView(finder.findRequiredView(source, R.id.activity_bind_ph_password_password, "field 'tvPassword'"), R.id.activity_bind_ph_password_password, "field 'tvPassword'");
        ((View) finder.findRequiredView(source, R.id.activity_bind_phone_next, "method 'CheckPassWord'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.CheckPassWord();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.tvPassword = null;
    }
}
