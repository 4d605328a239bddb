/*
 * Starts an Alipay SDK payment and reports the outcome through a PayCallback. pay builds a quoted
 * key=value order string, appends the signature and sign type, and runs it through an RxJava
 * chain. In that chain PayOrderMapper calls payOrder on the io scheduler, PayResultAction hands
 * the raw result to onPayResult on the main thread, and PayErrorAction logs any error.
 * handleResult then maps the result status to one callback method.
 */
package com.cymevio.shenhua.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.cymevio.shenhua.entity.mall.Pay;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlipayPayer {
    private PayTask payTask;
    /**
     * The callback is optional; with none set, results are parsed and then dropped.
     */
    private PayCallback callback;

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public interface PayCallback {
        void onSuccess();

        void onPending();

        void onFailure(final String code);
    }

    /**
     * 调用支付功能
     */
    public void pay(Pay pay) {
        final String orderInfo = buildOrderInfo(pay);
        // A null Pay starts nothing and reports nothing.
        if (pay != null) {
            final String fullOrder = orderInfo + "&sign=\"" + pay.sign + "\"&" + buildSignType();
            Observable.just(fullOrder)
                    .map(PayOrderMapper.create(this, fullOrder))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PayResultAction.create(this), PayErrorAction.getInstance());
        }
    }

    final String payOrder(String orderInfo, String emittedOrder) {
        // Blocks until the SDK returns a result string, which is why pay runs it on the io
        // scheduler.
        return payTask.pay(orderInfo, true);
    }

    void onPayResult(String result) {
        handleResult(result);
    }

    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void handleResult(String rawResult) {
        PayResult payResult = new PayResult(rawResult);
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000") && callback != null) {
            callback.onSuccess();// 认为支付成功
        } else if (TextUtils.equals(resultStatus, "8000") && callback != null) {
            callback.onPending();// 认为正在支付结果确认中
        } else if (callback != null) {
            callback.onFailure(resultStatus);// 认为支付失败
        }
    }

    /**
     * 构造支付订单参数列表
     *
     * @param pay 订单实体类
     */
    private String buildOrderInfo(Pay pay) {
        StringBuilder sb = new StringBuilder();
        // Fields are appended in this fixed order as key="value" pairs joined by &, for example
        // partner="p"&seller_id="s". A null field is written as the text null.
        if (pay == null) {
            return "";
        }
        sb.append("partner=\"");
        sb.append(pay.partner);
        sb.append("\"");

        sb.append("&seller_id=\"");
        sb.append(pay.seller_id);
        sb.append("\"");

        sb.append("&out_trade_no=\"");
        sb.append(pay.out_trade_no);
        sb.append("\"");

        sb.append("&subject=\"");
        sb.append(pay.subject);
        sb.append("\"");

        sb.append("&body=\"");
        sb.append(pay.body);
        sb.append("\"");

        sb.append("&total_fee=\"");
        sb.append(pay.total_fee);
        sb.append("\"");

        sb.append("&notify_url=\"");
        sb.append(pay.notify_url);
        sb.append("\"");

        // 这里固定为mobile.securitypay.pay
        sb.append("&service=\"mobile.securitypay.pay\"");

        sb.append("&payment_type=\"");
        sb.append(pay.payment_type);
        sb.append("\"");

        sb.append("&_input_charset=\"utf-8\"");

        sb.append("&it_b_pay=\"");
        sb.append(pay.it_b_pay);
        sb.append("\"");
        return sb.toString();
    }

    private String buildSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * The PayTask is bound to this activity for as long as the payer is used.
     */
    public AlipayPayer(Activity activity) {
        payTask = new PayTask(activity);
    }
}
