/*
 * The map step of the payment chain, run on the io scheduler. It calls payOrder with the order
 * captured at creation plus the emitted string, and returns the raw SDK result.
 */
package com.cymevio.shenhua.pay;

import rx.functions.Func1;

final class PayOrderMapper implements Func1 {

    private final AlipayPayer payer;
    private final String orderInfo;

    private PayOrderMapper(AlipayPayer payer, String orderInfo) {
        this.payer = payer;
        this.orderInfo = orderInfo;
    }

    public static Func1 create(AlipayPayer payer, String orderInfo) {
        return new PayOrderMapper(payer, orderInfo);
    }

    @Override
    public Object call(Object o) {
        return payer.payOrder(orderInfo, (String) o);
    }
}
