package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served by any registry). No
 * payment is made: pay() keeps the order it is handed (orders) and answers that the user left
 * without paying (resultStatus 6001), unless a test has set another answer with setResult.
 */
public class PayTask {

    public static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    /**
     * Every order string handed to pay(), oldest first.
     */
    public static final List<String> orders = new ArrayList<>();

    private static String result = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * The answer pay() gives from now on, in Alipay's form resultStatus={..};memo={..};result={..}.
     */
    public static synchronized void setResult(String answer) {
        result = answer;
    }

    public synchronized String pay(String orderInfo, boolean showLoading) {
        orders.add(orderInfo);
        return result;
    }
}
