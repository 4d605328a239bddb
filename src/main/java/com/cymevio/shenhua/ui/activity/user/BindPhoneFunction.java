/*
 * Maps each BaseEntity to whatever BindPhoneActivity.getVerifyCodeObservable returns for the phone
 * captured by of, so every input is paired with that same phone string.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Func1;

final class BindPhoneFunction implements Func1<BaseEntity, Object> {
    private final String phone;

    private final BindPhoneActivity activity;

    private BindPhoneFunction(BindPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public static Func1<BaseEntity, Object> of(BindPhoneActivity activity, String phone) {
        return new BindPhoneFunction(activity, phone);
    }

    @Override
    public Object call(BaseEntity input) {
        return activity.getVerifyCodeObservable(phone, input);
    }
}
