/*
 * Collects the courier name and tracking number for an after-sale order and posts them to the shop
 * service. start puts the order id in the intent, and onCreate reads it back. Save-button clicks
 * are throttled and routed through DeliverInfoVoidAction to submitIfValid, which runs
 * validateInput before submitDeliverInfo. The response returns through DeliverInfoResultAction or
 * DeliverInfoErrorAction. The imm field is set only in hideKeyboard, which initWidget calls, and
 * onDestroy and onKeyDown both use it afterwards.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.NetworkUtils;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.UserManager2;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServicePostDeliverInfoActivity extends BaseActivity {

    @Bind(R.id.service_express_company_name_et)
    EditText serviceExpressCompanyNameEt;
    @Bind(R.id.service_express_num_et)
    EditText serviceExpressNumEt;
    @Bind(R.id.service_express_save_btn)
    TextView serviceExpressSaveBtn;
    private InputMethodManager imm;
    Context context;
    /**
     * Order id passed as the first argument of postBackDeliverInfos. It is 0 when the launching
     * intent carried no extra.
     */
    private int afterSellOrderId;

    /**
     * The id travels under ExtraKeys.postSalesIdExtra, the same key onCreate reads, so both places
     * must change together.
     */
    public static void start(Context context, int autofixid) {
        Intent intent = new Intent(context, ServicePostDeliverInfoActivity.class);
        intent.putExtra(ExtraKeys.postSalesIdExtra, autofixid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_service_post_back_info);
        afterSellOrderId = getIntent().getIntExtra(ExtraKeys.postSalesIdExtra, 0);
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
        setCommonLeft(R.drawable.home_navigation_back, DeliverInfoClickListener.create(this));
        setCommonTitle(" • 寄回信息");
    }
    void onBackClick(View view) {
        finish();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initWidget() {
        // Runs before the click subscription and assigns imm, which onDestroy and onKeyDown rely
        // on.
        hideKeyboard();
        // throttleFirst passes the first click in each 500 ms window. Taps at 0, 200 and 600 ms
        // trigger submitIfValid only at 0 and 600 ms.
        RxView.clicks(serviceExpressSaveBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(DeliverInfoVoidAction.create(this));
    }

    /**
     * When validateInput returns false it has already shown a toast, so nothing else happens here.
     */
    void submitIfValid(Void aVoid) {
        if(validateInput()){
            submitDeliverInfo();
        }
    }

    /**
     * 设置控件的事件
     */
    @Override
    protected void setWidgetState() {

    }

    /**
     * 设置软键盘的状态
     */
    private void hideKeyboard() {

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(serviceExpressSaveBtn.getApplicationWindowToken(), 0);
    }

    /**
     * 校验输入的框是否正常
     */
    private boolean validateInput() {

        // The checks run in order and stop at the first failure, so at most one toast appears. For
        // example, with the network up, company "SF" and an empty tracking number, the first block
        // passes and the second sets flag to false.
        boolean flag = true;

        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showLargeToast(getApplicationContext(),getResources().getString(R.string.common_net_error),0);
            flag = false;
        } else {
            if (serviceExpressCompanyNameEt.getText().toString().isEmpty()
                    || serviceExpressCompanyNameEt.getText().toString().length() < 1) {
                flag = false;
                ToastUtils.showLargeToast(getApplicationContext(),getResources().getString(R.string.service_please_check_input),0);
            }
        }

        if (flag) {

            if (serviceExpressNumEt.getText().toString().isEmpty()
                    || serviceExpressNumEt.getText().toString().length() < 1) {
                flag = false;
                ToastUtils.showLargeToast(getApplicationContext(),getResources().getString(R.string.service_please_check_input),0);
            }
        }


        return flag;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceExpressSaveBtn != null)
            imm.hideSoftInputFromWindow(serviceExpressSaveBtn.getApplicationWindowToken(), 0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            imm.hideSoftInputFromWindow(serviceExpressSaveBtn.getApplicationWindowToken(), 0);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sends the untrimmed text of both fields as expressName and trackingNumber. This method
     * checks nothing itself, so validateInput has to run first.
     */
    private void submitDeliverInfo() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("expressName", serviceExpressCompanyNameEt.getText().toString());
        jsonObject.addProperty("trackingNumber", serviceExpressNumEt.getText().toString());

        // The call runs on the io scheduler and results arrive on the main thread, where the
        // callbacks can toast and finish. The chain is composed with the base class's
        // bindToLifecycle. When user info is missing, null is sent as the user id.
        RetrofitClient.getInstance().getShopService()
                .postBackDeliverInfos(afterSellOrderId,
                        UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getUserInfo().unionuserid : null,
                        jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .compose(this.<BaseEntityNew>bindToLifecycle())
                .subscribe(DeliverInfoResultAction.create(this), DeliverInfoErrorAction.create(this));

    }

    /**
     * Only oper_code 1 counts as success and closes the screen. Any other code shows the server's
     * message and leaves the form open for another attempt.
     */
    void onDeliverInfoResult(BaseEntityNew result){
        if (result.oper_code == 1) {
            ToastUtils.showLargeToast(getApplicationContext(),getResources().getString(R.string.post_back_deliver_info_success),0);
            finish();
        } else {
            ToastUtils.showLargeToast(getApplicationContext(), result.message,0);
        }
    }

    /**
     * Every failure maps to the same common network-error toast, and the screen stays open.
     */
    void onDeliverInfoError(Throwable throwable){
        ToastUtils.showLargeToast(getApplicationContext(),getResources().getString(R.string.common_net_error),0);
    }
}
