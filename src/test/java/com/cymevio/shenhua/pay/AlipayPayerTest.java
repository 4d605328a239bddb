package com.cymevio.shenhua.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.cymevio.shenhua.entity.mall.Pay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * How Alipay's answer is read: 8000 (still being confirmed) is pending, not a failure; an answer
 * whose memo holds ';' still gives its status; an answer without a status is a failure with none.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayPayerTest {

    @After
    public void resetAnswer() {
        PayTask.setResult(PayTask.UNPAID);
    }

    @Test
    public void answersMapToPendingOrFailureByTheirStatus() throws Exception {
        assertEquals("pending", outcomeOf("resultStatus={8000};memo={正在处理中};result={}"));
        assertEquals("failure:4000", outcomeOf("resultStatus={4000};memo={订单支付失败;请重试};result={}"));
        assertEquals("failure:null", outcomeOf("memo={};result={}"));
    }

    private static String outcomeOf(String answer) throws InterruptedException {
        PayTask.setResult(answer);
        final String[] outcome = new String[1];
        AlipayPayer payer = new AlipayPayer(Robolectric.buildActivity(Activity.class).get());
        payer.setCallback(new AlipayPayer.PayCallback() {
            @Override
            public void onSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onPending() {
                outcome[0] = "pending";
            }

            @Override
            public void onFailure(String code) {
                outcome[0] = "failure:" + code;
            }
        });
        Pay pay = new Pay();
        pay.sign = "signed";
        payer.pay(pay);
        // the answer is fetched on a worker thread and handed over on the main looper
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return outcome[0];
    }
}
