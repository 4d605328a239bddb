/*
 * A stateless shared onError handler for the payment chain; it casts the error to Throwable and
 * prints it through AlipayPayer.logError.
 */
package com.cymevio.shenhua.pay;

import rx.functions.Action1;

final class PayErrorAction implements Action1 {

    private static final PayErrorAction INSTANCE = new PayErrorAction();

    private PayErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        AlipayPayer.logError((Throwable) o);
    }
}
