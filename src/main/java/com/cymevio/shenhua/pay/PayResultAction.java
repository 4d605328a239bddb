/*
 * The onNext consumer of the payment chain, run on the main thread, which passes the raw result
 * string to the payer's onPayResult.
 */
package com.cymevio.shenhua.pay;

import rx.functions.Action1;

final class PayResultAction implements Action1 {

    private final AlipayPayer payer;

    private PayResultAction(AlipayPayer payer) {
        this.payer = payer;
    }

    public static Action1 create(AlipayPayer payer) {
        return new PayResultAction(payer);
    }

    @Override
    public void call(Object o) {
        payer.onPayResult((String) o);
    }
}
