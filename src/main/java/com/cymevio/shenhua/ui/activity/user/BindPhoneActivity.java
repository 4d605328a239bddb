/*
 * Phone-verification screen. getVerify has validateMobile check the number, chains the send-code
 * request, and on success starts a 120-second resend countdown on mBtnVerify. OnNext sends the
 * phone and code to checkVerifyCode. If ModificationDataActivity.phoneNumber is empty, a pass
 * opens BindPhPassWordActivity with both values. Otherwise it uses the intent_password extra set
 * by ChangeBindActivity to call postResetMobile, which then opens ModificationDataActivity. The
 * countdown shares handler and countdown with onDestroy, which clears pending posts. A touch
 * outside the focused EditText hides the keyboard.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.EmptyUtils;

import com.cymevio.shenhua.util.ToastUtil;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class BindPhoneActivity extends BaseActivity {

    @Bind(R.id.activity_bind_phone_phone)
    EditText mEtPhone;

    @Bind(R.id.activity_bind_phone_verify)
    EditText mEtVerify;

    @Bind(R.id.activity_bind_phone_get_code)
    TextView mBtnVerify;

    @Bind(R.id.activity_bind_phone_next)
    Button mBtnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 绑定手机");
        setCommonLeft(R.drawable.home_navigation_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindPhoneActivity.this.finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        // Paint.setFlags sets the whole flag set rather than adding a bit, so the label's paint is
        // left with the underline flag alone.
        mBtnVerify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void setWidgetState() {

    }

    @OnClick(R.id.activity_bind_phone_get_code)
    void getVerify() {
        // The number is trimmed before the check, so a number made only of spaces counts as empty
        // and no request is sent.
        if (!EmptyUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            validateMobile(mEtPhone.getText().toString().trim());
        } else {
            ToastUtil.showToast("手机号不能为空！");
        }

    }


    /**
     * Seconds left before another code can be requested. The runnable decrements before
     * displaying, so the label counts 119 down to 1. The button becomes clickable again about 119
     * s after the first run, when countdown reaches 0.
     */
    int countdown = 120;

    /**
     * Created during activity construction on the main thread, so posted runnables run on the main
     * looper and may touch views.
     */
    Handler handler = new Handler();

    @OnClick(R.id.activity_bind_phone_next)
    void OnNext() {
        // Both fields are trimmed, and both are checked before any request is made. The same
        // trimmed values are sent.
        if (EmptyUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtil.showToast("手机号不能为空！");
            return;
        }
        if (EmptyUtils.isEmpty(mEtVerify.getText().toString().trim())) {
            ToastUtil.showToast("验证码不能为空！");
            return;
        }
        requestVerifyCode(mEtPhone.getText().toString().trim(),mEtVerify.getText().toString().trim());
    }

    /**
     * Each run disables the button and shows the remaining seconds. It reposts itself once a
     * second while time is left, and at zero it restores the label and clickability.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown > 0) {
                mBtnVerify.setClickable(false);
                mBtnVerify.setText("重新发送验证码" + countdown + "s");
                handler.postDelayed(this, 1 * 1000);
            } else {
                // Resetting to 120 makes the next successful send start a full countdown again.
                countdown = 120;
                mBtnVerify.setText("发送验证码");
                mBtnVerify.setClickable(true);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending post, including the self-reposting countdown, so it cannot update
        // mBtnVerify after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 校验手机号验证码
     *
     * @param phone 手机号
     * @param code  验证码
     */
    private void requestVerifyCode(String phone,String code) {

        // Sends the phone and code with an empty parameter map. Network errors take the shared
        // showNetworkError path.
        RetrofitClient.getInstance().getCommonService().checkVerifyCode(phone,code,new HashMap<>(), new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleVerifyResult((BaseEntity) o,response);
            }

            @Override
            public void failure(RetrofitError error) {
                showNetworkError(error);
            }

            public void handleVerifyResult( BaseEntity entity, Response response) {
                // When the body or its success flag is empty, nothing is shown and nothing is
                // opened.
                if (!EmptyUtils.isEmpty(entity) && !EmptyUtils.isEmpty(entity.success)) {
                    if (entity.success) {
                        ToastUtil.showToast(entity.message);
                        // An empty shared phoneNumber leads to the password screen with phone and
                        // code. Otherwise the mobile is reset directly, using the password carried
                        // in this activity's own Intent.
                        if (EmptyUtils.isEmpty(ModificationDataActivity.phoneNumber)){
                            Intent intent = new Intent(BindPhoneActivity.this, BindPhPassWordActivity.class);
                            intent.putExtra("intent_phone", phone);
                            intent.putExtra("intent_code", code);
                            startActivity(intent);
                            finish();
                        }else {
                            // ChangeBindActivity puts its already-encrypted login password in this
                            // extra, and it is passed on unchanged.
                            String password = BindPhoneActivity.this.getIntent().getStringExtra("intent_password");
                            // Without a password extra, the success toast is the only result.
                            if (!EmptyUtils.isEmpty(password)){
                                requestResetMobile(phone, password,code);

                            }
                        }

                    } else {
                        ToastUtil.showToast(entity.message);
                    }
                }
            }
        });
    }

    /**
     * 更换绑定的手机号
     *
     * @param phone    手机号
     * @param password 密码
     * @param code     验证码
     */
    private void requestResetMobile(String phone, String password ,String code) {

        // Posts the reset with an empty JSON body. Only a body that explicitly reports failure
        // blocks navigation.
        RetrofitClient.getInstance().getCommonService()
                .postResetMobile(phone, password, code, new JsonObject(), new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleResetResult((BaseEntity) o, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showNetworkError(error);
                    }

                    // Opens ModificationDataActivity unless the body reports a failure.
                    public void handleResetResult(BaseEntity entity, Response response) {
                        // The polarity is the reverse of BindPhPassWordActivity. A null body or an
                        // empty success flag still falls through to opening
                        // ModificationDataActivity; only success == false shows the message and
                        // stops.
                        if (!EmptyUtils.isEmpty(entity) && !EmptyUtils.isEmpty(entity.success) && !entity.success) {
                            ToastUtil.showToast(entity.message);
                            return;
                        }
                        Intent intent = new Intent(BindPhoneActivity.this, ModificationDataActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 校验手机号，通过后请求发送验证码
     */
    private void validateMobile(String mPhone) {

        // The validate request is subscribed on the io scheduler and observed on the main thread
        // before flatMap. So getVerifyCodeObservable, which may show a Toast, runs on the main
        // thread. The chain is composed with the base class's bindToLifecycle. Results go to
        // onSendCodeSuccess and errors go to onRequestError.
        RetrofitClient.getInstance().getAuxService()
                .validateMobile(mPhone, new HashMap<>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .flatMap(entity -> getVerifyCodeObservable(mPhone, entity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSendCodeSuccess, this::onRequestError);
    }

    /**
     * An errCode of 0 from validation starts the send-code request. Any other code dismisses the
     * progress bar, shows the server message, and returns null instead of an observable.
     */
    Observable<BaseEntity> getVerifyCodeObservable(String mPhone, BaseEntity entity) {
        Observable<BaseEntity> observable =null;
        if (entity.errCode == 0) {
            observable = RetrofitClient.getInstance().getAuxService()
                    .getVerifyCode(mPhone, new HashMap<>());
        } else {
            dismissProgressBar();
            Toast.makeText(this, entity.message, Toast.LENGTH_SHORT).show();
        }
        return observable;
    }

    /**
     * Sends every error in the validate and send-code stream to the same toast-and-dismiss
     * handling that the Retrofit callbacks use.
     */
    void onRequestError(Throwable throwable) {
        showNetworkError(throwable);
    }

    private void onSendCodeSuccess(BaseEntity baseEntity) {
        dismissProgressBar();
        // The stream is already observed on the main thread, and runOnUiThread runs the action
        // immediately when called from that thread.
        runOnUiThread(() -> onSendCodeResult(baseEntity));
    }


    void onSendCodeResult(BaseEntity baseEntity) {
        // removeCallbacks comes before post so that a second successful send does not leave two
        // runnables each decrementing countdown once a second.
        if (baseEntity.errCode == 0) {
            Toast.makeText(this, "短信下发成功", Toast.LENGTH_SHORT).show();
            handler.removeCallbacks(countdownRunnable);
            handler.post(countdownRunnable);
        } else {
            Toast.makeText(this, baseEntity.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by the Retrofit failure callbacks and the Rx error path. It prints the stack trace,
     * hides the progress bar and shows a generic network error.
     */
    private void showNetworkError(Throwable throwable) {
        throwable.printStackTrace();
        dismissProgressBar();
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }


    /**
     * 点击屏幕其他位置关闭键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press-down is checked. super.dispatchTouchEvent always runs, so the touch still
        // reaches the views beneath.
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
        // Returns false when nothing is focused or the focused view is not an EditText. Both the
        // view location and the event position are in window coordinates. The comparisons are
        // strict, so for an EditText at left 40 with width 200, a touch at x = 240 counts as
        // outside.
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
        // A null token skips the call; dispatchTouchEvent passes getWindowToken() from the focused
        // view.
        if (windowToken != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
