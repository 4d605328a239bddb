/*
 * Shows the outcome of a payment: start puts an int PAY_STATE extra, and initWidget reads it to
 * show either the success layer or the failure layer. Code 109 is treated as success; 102 and
 * every other value show the failure layer. Both leave buttons finish this screen and open
 * MainActivity, while retry only finishes it, returning to whatever screen lies beneath. The back
 * key does nothing here, since onBackPressed is empty.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;

public class PayResultActivity extends BaseActivity {
    @Bind(R.id.layer_pay_success) RelativeLayout mLayerSuccess;
    @Bind(R.id.layer_pay_failed) RelativeLayout mLayerFailed;

    /**
     * Stays 1 when no PAY_STATE extra is present, which the switch sends to the failure layer
     * through its default case.
     */
    private int payState = 1;

    @OnClick(R.id.activity_pay_result_success_continue)
    void successContinue() {
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @OnClick(R.id.activity_pay_result_failed_leave)
    void leaveAndSeeAround() {
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @OnClick(R.id.activity_pay_result_failed_again)
    void tryPayAgain() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
    }

    @Override
    protected void initHeader() {
        // 头部区域
        setCommonTitle(" \u2022 \u652f\u4ed8\u7ed3\u679c");
    }

    @Override
    protected void initWidget() {
        // 设置控件
        if (getIntent().hasExtra("PAY_STATE")) {
            // The 102 fallback applies only if the extra exists but holds no int; a missing extra
            // leaves payState at 1 instead.
            payState = getIntent().getIntExtra("PAY_STATE", 102);
        }

        switch (payState) {
            case 102: {
                mLayerSuccess.setVisibility(View.GONE);
                mLayerFailed.setVisibility(View.VISIBLE);
                break;
            }
            case 109: {
                mLayerSuccess.setVisibility(View.VISIBLE);
                mLayerFailed.setVisibility(View.GONE);
                break;
            }
            default: {
                mLayerSuccess.setVisibility(View.GONE);
                mLayerFailed.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setWidgetState() {
        // 设置控件状态
    }

    @Override
    public void onBackPressed() {

    }

    public static void start(Context context, int payState) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("PAY_STATE", payState);
        context.startActivity(intent);
    }
}
