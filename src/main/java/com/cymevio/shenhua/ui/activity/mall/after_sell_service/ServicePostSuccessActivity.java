/*
 * Confirmation screen shown after an after-sale submission, with no back arrow in its header. Both
 * buttons are throttled and routed through Rx actions. The back button posts FinishPageEvent and
 * closes this screen. The search button opens ServiceOrderListActivity and leaves this screen
 * open. onKeyDown swallows a first hardware back press.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.events.page.FinishPageEvent;
import com.cymevio.shenhua.ui.common.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

public class ServicePostSuccessActivity extends BaseActivity {


    @Bind(R.id.service_back_btn)
    Button serviceBackBtn;
    @Bind(R.id.service_search_btn)
    Button serviceSearchBtn;
    Context context;

    public static void start(Context context) {
        Intent intent = new Intent(context, ServicePostSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_service_service_post_success);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 初始化标题
     */
    @Override
    public void initHeader() {
        setCommonLeftVisibleGone(View.GONE);
        setCommonTitle(" • 提交成功");
    }

    /**
     * 初始化控件
     */
    @Override
    public void initWidget() {
        // Each button passes only the first click in a 500 ms window. A double tap at 0 and 300 ms
        // posts one FinishPageEvent and calls finish once.
        RxView.clicks(serviceBackBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(PostSuccessBackAction.create(this));
        RxView.clicks(serviceSearchBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(PostSuccessSearchAction.create(this));
    }

    /**
     * Hands a new FinishPageEvent to the default EventBus through post before closing, so
     * subscribers see it first.
     */
    final void onSuccessDone(Void aVoid) {
        EventBus.getDefault().post(new FinishPageEvent());
        finish();
    }

    /**
     * Does not finish this screen; only ServiceOrderListActivity.start is called with the context
     * stored in onCreate.
     */
    void openOrderList(Void aVoid) {
        ServiceOrderListActivity.start(context);
    }

    /**
     * 设置控件的事件
     */
    @Override
    protected void setWidgetState() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // the back key is ignored on this screen
            return false;
        }
        // Other keys, and back presses with a repeat count above zero, fall through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
