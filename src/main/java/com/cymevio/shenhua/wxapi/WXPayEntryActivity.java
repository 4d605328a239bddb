/*
 * Turns WeChat's pay answer into an EventBus event and closes itself. The intent that opens it, or
 * a later one delivered to the running screen, is handed to the IWXAPI kept by WXApiConnector, so
 * WXApiConnector.init must have run first, or getIWXAPI gives null.
 */
package com.cymevio.shenhua.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.cymevio.shenhua.events.pay.WechatPayFailEvent;
import com.cymevio.shenhua.events.pay.WechatPaySuccessEvent;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

/**
 * Receives the WeChat Pay answer. handleIntent calls back onResp, which posts the outcome for the
 * pay screen (PayChannelChooseActivity) and closes this transparent screen.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * This screen shows no header or widgets, so the BaseActivity hooks stay empty.
     */
    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.TRANSPARENT);
        setContentView(layout);
        WXApiConnector.getInstance().getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newest answer rather than the one the screen was
        // created with.
        setIntent(intent);
        WXApiConnector.getInstance().getIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode 0 is a payment made; any other code (-1 error, -2 cancelled) is a failure.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only pay answers post an event; any other answer type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new WechatPaySuccessEvent());
            } else {
                EventBus.getDefault().post(new WechatPayFailEvent());
            }
        }
        // Runs for every answer, pay or not, so the screen never stays open after one.
        finish();
    }
}
