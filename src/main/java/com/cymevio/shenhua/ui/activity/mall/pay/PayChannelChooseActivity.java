/*
 * Lets the user pay an order through one of two channels. It shows the price passed in the intent;
 * on a channel click it shows a progress dialog, posts a pay request on an io thread and handles
 * the reply on the main thread. A reply with oper_code 1 is stored in payEntity and handed to the
 * Alipay or WeChat path chosen by payChannel. Alipay reports back through a callback and WeChat
 * through EventBus events, and both open PayResultActivity with the same two codes.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.mall.PayEntity;
import com.cymevio.shenhua.events.pay.WechatPayFailEvent;
import com.cymevio.shenhua.events.pay.WechatPaySuccessEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.pay.AlipayPayer;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.wxapi.WXApiConnector;

public class PayChannelChooseActivity extends BaseActivity {
    AlipayPayer payHelper;
    private String orderId;
    private float orderPrice;
    private ProgressDialog progressDialog;
    @Bind({R.id.order_price_tv})
    TextView orderPriceTv;
    private String payChannel;
    private PayEntity payEntity;

    /**
     * The dialog is built once and reused on later clicks. payChannel is assigned after
     * requestPay, which is still in time because the reply is delivered through the main-thread
     * scheduler after this click handler returns.
     */
    @OnClick({R.id.activity_pay_channel_ali})
    void payWithAli() {
        if (this.progressDialog == null) {
            this.progressDialog = DialogHelper.getInstance().showProgressDialog(this, "\u8bf7\u7a0d\u540e...", false, false);
        } else {
            this.progressDialog.setMessage("\u8bf7\u7a0d\u540e...");
        }
        this.progressDialog.show();
        requestPay(ExtraKeys.alipayType);
        this.payChannel = ExtraKeys.alipayType;
    }

    /**
     * Same flow as payWithAli with the WeChat type; another tap on either channel reuses the
     * dialog, sends a new request and overwrites payChannel.
     */
    @OnClick({R.id.activity_pay_channel_wechat})
    void payWithWechat() {
        if (this.progressDialog == null) {
            this.progressDialog = DialogHelper.getInstance().showProgressDialog(this, "\u8bf7\u7a0d\u540e...", false, false);
        } else {
            this.progressDialog.setMessage("\u8bf7\u7a0d\u540e...");
        }
        this.progressDialog.show();
        requestPay(ExtraKeys.wxpayType);
        this.payChannel = ExtraKeys.wxpayType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_channel_choose);
        this.orderId = getIntent().getStringExtra(ExtraKeys.orderIdExtra);
        // orderPrice falls back to 0.0f when the extra is absent, and the text view shows
        // PriceFormatter's output for whatever value is read.
        this.orderPrice = getIntent().getFloatExtra(ExtraKeys.orderTotalPriceExtra, 0.0f);
        this.orderPriceTv.setText(PriceFormatter.format(this.orderPrice));
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" \u2022 \u8ba2\u5355\u652f\u4ed8");
        setCommonLeft(R.drawable.home_navigation_back, "", PayChannelChooseClickListener.create(this));
    }

    void cancelPayDialog(View v) {
        DialogHelper.getInstance().showCertainDialog(this);
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void setWidgetState() {
    }

    /**
     * Puts the order id and total under the keys onCreate reads; the total must be stored as a
     * float, because getFloatExtra returns the 0.0f default for any other type.
     */
    public static void start(Context context, String orderId, float total) {
        context.startActivity(new Intent(context, PayChannelChooseActivity.class).putExtra(ExtraKeys.orderIdExtra, orderId).putExtra(ExtraKeys.orderTotalPriceExtra, total));
    }

    /**
     * The order id is sent both as a separate argument and inside the JSON body, together with the
     * channel type. unionId stays null when no user info is present and is passed on as null.
     */
    private void requestPay(String type) {
        JsonObject object = new JsonObject();
        object.addProperty("orderId", this.orderId);
        object.addProperty("type", type);
        String unionId = null;
        if (UserManager2.getInstance().getUserInfo() != null) {
            unionId = UserManager2.getInstance().getUserInfo().unionuserid;
        }
        // The network call runs on the io scheduler and results return on the main thread, so both
        // callbacks may touch views; bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        RetrofitClient.getInstance().getShopService().postOrderPayReq(unionId, this.orderId, object).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).compose(bindToLifecycle()).subscribe(PayChannelChoosePayCallback.create(this), PayChannelChooseErrorCallback.create(this));
    }

    /**
     * The dialog is dismissed on every reply. Only oper_code 1 counts as success; any other code
     * toasts the server's message and leaves the user here to choose again.
     */
    void onPayResponse(PayEntity entity) {
        this.progressDialog.dismiss();
        if (entity.oper_code == 1) {
            this.payEntity = entity;
            // Any payChannel other than the Alipay constant takes the WeChat path.
            if (this.payChannel == ExtraKeys.alipayType) {
                payByAli();
            } else {
                payByWechat();
            }
        } else {
            ToastUtils.showLargeToast(getApplicationContext(), entity.message, 0);
        }
    }

    /**
     * Shows the same generic network-error string whatever the throwable is, then dismisses the
     * dialog.
     */
    void onPayFailure(Throwable throwable) {
        ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.common_net_error), 0);
        this.progressDialog.dismiss();
    }

    /**
     * A null pay payload toasts the server message instead of paying. The outcome arrives later as
     * a WechatPay event, not as a return from this call.
     */
    private void payByWechat() {
        if (this.payEntity.pay != null) {
            WXApiConnector.getInstance().pay(this.payEntity.pay);
        } else {
            ToastUtil.showToast(this.payEntity.message);
        }
    }

    /**
     * The AlipayPayer and its callback are created on the first Alipay payment and reused
     * afterwards. Success and failure open the result screen with 109 and 102, while onPending
     * opens the order list instead.
     */
    private void payByAli() {
        if (this.payHelper == null) {
            this.payHelper = new AlipayPayer(this);
            this.payHelper.setCallback(new AlipayPayer.PayCallback() {
                @Override
                public void onSuccess() {
                    PayResultActivity.start(PayChannelChooseActivity.this, 109);
                }

                @Override
                public void onFailure(String msg) {
                    PayResultActivity.start(PayChannelChooseActivity.this, 102);
                }

                @Override
                public void onPending() {
                    OrderListActivity.launch(PayChannelChooseActivity.this, true);
                }
            });
        }
        if (this.payEntity.pay != null) {
            this.payHelper.pay(this.payEntity.pay);
        } else {
            ToastUtil.showToast(this.payEntity.message);
        }
    }

    /**
     * These mirror the Alipay callbacks: the success event uses 109 and the fail event 102, so
     * PayResultActivity gets the same codes from either channel.
     */
    public void onEvent(WechatPaySuccessEvent event) {
        PayResultActivity.start(this, 109);
    }

    public void onEvent(WechatPayFailEvent event) {
        PayResultActivity.start(this, 102);
    }

    /**
     * The isRegistered guard keeps repeat resumes from registering twice. Nothing unregisters
     * before onDestroy, so WeChat result events still arrive while another screen is on top.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters from EventBus and dismisses the dialog if one was ever created, then drops the
     * reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * super is never called, so the system back key only opens the same confirmation dialog that
     * cancelPayDialog shows.
     */
    @Override
    public void onBackPressed() {
        DialogHelper.getInstance().showCertainDialog(this);
    }

    /**
     * Static bridges that let other classes in the package call these package-private handlers,
     * given an explicit activity.
     */
    static void callCancelPayDialog(PayChannelChooseActivity activity, View view) {
        activity.cancelPayDialog(view);
    }

    static void callPayResponse(PayChannelChooseActivity activity, PayEntity entity) {
        activity.onPayResponse(entity);
    }

    static void callPayFailure(PayChannelChooseActivity activity, Throwable throwable) {
        activity.onPayFailure(throwable);
    }
}
