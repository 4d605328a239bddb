/*
 * Packages a BindPhoneActivity and one BaseEntity into a Runnable, so the entity can be handed to
 * onSendCodeResult later, on whichever thread runs it. Both references are final and set by of.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.BaseEntity;

final class BindPhoneResultRunnable implements Runnable {
    private final BindPhoneActivity activity;

    private final BaseEntity result;

    private BindPhoneResultRunnable(BindPhoneActivity activity, BaseEntity result) {
        this.activity = activity;
        this.result = result;
    }

    public static Runnable of(BindPhoneActivity activity, BaseEntity result) {
        return new BindPhoneResultRunnable(activity, result);
    }

    @Override
    public void run() {
        activity.onSendCodeResult(result);
    }
}
