/*
 * Final step of binding or changing a phone number. initWidget reads the phone and verification
 * code passed in by BindPhoneActivity. OnFinish checks the two password entries and sends the
 * encrypted password to the bind-phone endpoint or the reset-mobile endpoint. The endpoint is
 * chosen by the shared static ModificationDataActivity.phoneNumber. When the response body reports
 * success, either path opens ModificationDataActivity and closes this screen; otherwise it shows
 * that path's failure toast.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.PasswordEncryptor;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;

import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BindPhPassWordActivity extends BaseActivity {

    @Bind(R.id.activity_bind_ph_password_password)
    EditText mEtNewPassword;

    @Bind(R.id.activity_bind_ph_password_confirm)
    EditText mEtConfirmPassword;

    @Bind(R.id.activity_bind_ph_password_finish)
    Button mBtnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ph_password);
    }

    /**
     * Set only from the launching Intent in initWidget. OnFinish will not send when phone is
     * empty, and it does nothing at all when code is empty.
     */
    private String phone;
    private String code;

    @Override
    protected void initHeader() {
        setCommonTitle(" • 绑定手机");
        // The method reference fits View.OnClickListener because goBack takes a single View and
        // returns void.
        setCommonLeft(R.drawable.home_navigation_back, this::goBack);
    }

    final void goBack(View v) {
        BindPhPassWordActivity.this.finish();
    }

    @Override
    protected void initWidget() {
        // The launching Intent must carry extras, because getExtras() returns null for an Intent
        // without any. BindPhoneActivity puts both intent_phone and intent_code.
        phone = getIntent().getExtras().getString("intent_phone");
        code = getIntent().getExtras().getString("intent_code");
    }

    @OnClick(R.id.activity_bind_ph_password_finish)
    void OnFinish() {
        // The checks run in a fixed order: the entries must match, then the format is checked,
        // then the phone, then the code. Only the first failure is reported.
        String password = mEtNewPassword.getText().toString();
        if (!TextUtils.equals(password, mEtConfirmPassword.getText().toString())) {
            Toast.makeText(this, "密码不一致，请核对！", Toast.LENGTH_SHORT).show();
        } else if (!Pattern.matches("^[0-9a-zA-Z]{6,16}", password)) {
            Toast.makeText(this, "密码必须为6-16位字母或数字！", Toast.LENGTH_SHORT).show();
        } else if (EmptyUtils.isEmpty(phone)) {
            ToastUtil.showToast("手机号不能为空！");
        } else if (!EmptyUtils.isEmpty(code)) {

            // An empty shared ModificationDataActivity.phoneNumber selects bindPhone; otherwise
            // postResetMobile is used. Both receive the encrypted password, never the typed text.
            if (EmptyUtils.isEmpty(ModificationDataActivity.phoneNumber)) {
                requestBindPhone(phone, PasswordEncryptor.encrypt(password),code);
            } else {
                requestResetMobile(phone, PasswordEncryptor.encrypt(password),code);
            }
        }
    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * Sends the bind request with an empty JSON body. The result comes back through the raw
     * Retrofit callback below.
     */
    private void requestBindPhone(String phone, String password ,String code) {

        RetrofitClient.getInstance().getCommonService()
                .bindPhone(phone, password, code, new JsonObject(), new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        // The raw Callback delivers an Object, and the cast assumes the service
                        // turns the response into a BaseEntity.
                        handleBindSuccess((BaseEntity) o, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ToastUtil.showToast("绑定失败，请稍后重试！");
                    }

                    public void handleBindSuccess(BaseEntity entity, Response response) {
                        // Only a non-empty response with entity.success set opens
                        // ModificationDataActivity.
                        if (!EmptyUtils.isEmpty(entity) && entity.success) {
                            Intent intent = new Intent(BindPhPassWordActivity.this, ModificationDataActivity.class);
                            startActivity(intent);
                            // Finishing removes this screen from the back stack, so pressing back
                            // in ModificationDataActivity does not return here.
                            finish();
                        } else {
                            ToastUtil.showToast("绑定失败，请稍后重试！");
                        }
                    }
                });
    }

    /**
     * Same flow as requestBindPhone, but against postResetMobile and with its own failure message
     * for both network errors and unsuccessful bodies.
     */
    private void requestResetMobile(String phone, String password ,String code) {

        RetrofitClient.getInstance().getCommonService()
                .postResetMobile(phone, password, code, new JsonObject(), new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleResetSuccess((BaseEntity) o, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ToastUtil.showToast("更换手机号失败，请稍后重试！");
                    }

                    // Opens ModificationDataActivity only when the response body reports success.
                    public void handleResetSuccess(BaseEntity entity, Response response) {
                        if (!EmptyUtils.isEmpty(entity) && entity.success) {
                            Intent intent = new Intent(BindPhPassWordActivity.this, ModificationDataActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast("更换手机号失败，请稍后重试！");
                        }
                    }
                });
    }
}
