/*
 * Confirms the current password before the bound phone is changed. CheckPassWord takes the phone
 * from the shared ModificationDataActivity.phoneNumber, checks the trimmed password and calls
 * postLogin with the encrypted password. After a successful login it saves the returned User
 * through UserManager2 when one is present. It then opens BindPhoneActivity with the encrypted
 * password as intent_password, and that screen later sends it to postResetMobile. A touch outside
 * the focused EditText hides the keyboard.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.user.User;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.PasswordEncryptor;
import com.cymevio.shenhua.util.EmptyUtils;

import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangeBindActivity extends BaseActivity {

    @Bind(R.id.activity_bind_ph_password_password)
    EditText tvPassword;
    /**
     * Reread from ModificationDataActivity.phoneNumber on every tap, so later changes to that
     * static are picked up.
     */
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_phone);

    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 绑定手机");
        setCommonLeft(R.drawable.common_back_selector, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeBindActivity.this.finish();
            }
        });
    }

    @Override
    protected void initWidget() {

    }

    @OnClick(R.id.activity_bind_phone_next)
    void CheckPassWord() {

        phone = ModificationDataActivity.phoneNumber;
        // Checks run in order: empty password, missing phone, fewer than 6 characters. All checks
        // and the sent value use the trimmed text.
        if (EmptyUtils.isEmpty(tvPassword.getText().toString().trim())){
            ToastUtil.showToast("密码输入不能为空！");

        }else if (EmptyUtils.isEmpty(phone)){
            ToastUtil.showToast("手机号不能为空！");

        }else if (tvPassword.getText().toString().trim().length()<6){
            ToastUtil.showToast("密码不能显示6位");
        }else{
            // Unlike BindPhPassWordActivity, this path sets no upper length limit and no character
            // rule. Only the encrypted trimmed text is sent.
            login(phone, PasswordEncryptor.encrypt(tvPassword.getText().toString().trim()));
        }

    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * Logs in with the stored phone and encrypted password and an empty JSON body. Network errors
     * only produce a toast.
     */
    private void login(String phone , String password) {
        RetrofitClient.getInstance().getCommonService()
                .postLogin(phone,password, new JsonObject(), new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleLoginResult((BaseEntity) o, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ToastUtil.showToast("网络异常，请稍后重试！");
                    }

                    public void handleLoginResult(BaseEntity entity,Response response){
                        // When the body or its success flag is empty, the tap has no visible
                        // result.
                        if (!EmptyUtils.isEmpty(entity) && !EmptyUtils.isEmpty(entity.success)) {
                            if (entity.success) {
                                // The tag is cast to User and saved together with its token only
                                // when it is non-null. Navigation goes ahead either way.
                                User user = (User) entity.tag;
                                if (user !=null){
                                    UserManager2.getInstance().saveUser(user,user.token,false);
                                }

                                Intent intent = new Intent(ChangeBindActivity.this, BindPhoneActivity.class);
                                // password is this method's parameter, which is the encrypted
                                // value, not the typed text.
                                intent.putExtra("intent_password", password);
                                // This screen is not finished, so pressing back in
                                // BindPhoneActivity returns here.
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(entity.message);
                            }
                        }
                    }
                });
    }

    /**
     * 点击屏幕其他位置关闭键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same keyboard handling as BindPhoneActivity. Only a press-down is checked, and the event
        // is always passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸的位置是否位于EditText外部
     *
     * @param v
     * @param ev
     * @return
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Returns false when nothing is focused or the focus is not an EditText. The strict
        // comparisons make a touch exactly on an edge count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 憨笑点了输入框，ˊ_>ˋ
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据windowToken隐藏软键盘
     *
     * @param windowToken
     */
    private void hideKeyboard(IBinder windowToken) {
        // A null window token makes this a no-op.
        if (windowToken != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
