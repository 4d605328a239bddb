/*
 * Resets a forgotten password in two steps: the user requests an SMS code for a phone number, then
 * submits that code. Sending calls validateMobile and, through checkPhoneRegistered, chains
 * getVerifyCode. Success there starts a 120-second countdown on the send-code view, driven by a
 * Handler. Submitting calls checkVerifyCode and, on success, replaces this fragment in flLogin
 * with PasswordResetFragment, passing the phone and code as arguments. phone and verifyCode are
 * fields because the async handlers read them after the request returns.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;

import java.util.HashMap;

/**
 * 通过手机验证码进行密码重置
 */
public class PasswordForgetFragment extends BaseFragment {

    @Bind(R.id.activity_bind_phone_phone)
    EditText tvPhone;
    @Bind(R.id.activity_bind_phone_next)
    Button btNext;
    @Bind(R.id.activity_bind_phone_get_code)
    TextView btVerify;
    @Bind(R.id.activity_bind_phone_verify)
    EditText tvVerify;

    /**
     * Last phone read from the field; set by both sendVerifyCode and submitVerifyCode before their
     * requests, and read later by checkPhoneRegistered and handleVerifyResult.
     */
    private String phone;
    private String verifyCode;

    private BaseActivity activity;

    /**
     * Seconds left before the code can be sent again; reset to 120 when a countdown ends.
     */
    private int countdown = 120;
    private Handler handler = new Handler();
    /**
     * Each run decrements first, so the first label shows 119s, then reposts itself every 1000 ms
     * while the count stays above 0. Example: from 120, the 119th run brings it to 1 and posts
     * once more. The 120th run reaches 0, resets to 120 and makes the view clickable again.
     */
    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            countdown--;
            if (countdown > 0) {
                btVerify.setClickable(false);
                btVerify.setText("重新发送验证码" + countdown + "s");
                handler.postDelayed(this, 1000);
            } else {
                countdown = 120;
                btVerify.setText("发送验证码");
                btVerify.setClickable(true);
            }
        }
    };

    public static PasswordForgetFragment newInstance() {
        return new PasswordForgetFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_password;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            activity = (BaseActivity) getActivity();
        } catch (ClassCastException ex) {
            activity = null;
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        btNext.setOnClickListener(v->onNextClick(v));
        // setFlags replaces all paint flags with only the underline flag rather than adding it.
        btVerify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btVerify.setOnClickListener(v->onSendCodeClick(v));
    }

    void onNextClick(View v) {
        submitVerifyCode();
    }

    void onSendCodeClick(View v) {
        sendVerifyCode();
    }

    private void sendVerifyCode() {
        phone = tvPhone.getText().toString();
        // The phone is accepted only when exactly 11 characters long; its characters are not
        // checked here.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity != null) {
            activity.showProgressBar(null, false);
        }
        // 先确认手机号已注册，再请求发送验证码
        RetrofitClient.getInstance().getAuxService().validateMobile(phone, new HashMap<>())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).flatMap((entity) -> checkPhoneRegistered(entity))
                .subscribe((e) -> onSendCodeFinished((BaseEntity) e),
                        ex -> handleError((Throwable) ex));
    }

    /**
     * An errCode of 0 from validateMobile is read as the number not being registered, which ends
     * the flow with a toast. Any nonzero code goes on to request the SMS code, whose result
     * reaches onSendCodeFinished.
     */
    rx.Observable checkPhoneRegistered(BaseEntity entity) {
        if (entity.errCode == 0) {
            if (activity != null) {
                activity.dismissProgressBar();
            }
            Toast.makeText(getActivity(), "该手机号尚未注册，请先注册", Toast.LENGTH_SHORT).show();
            return null;
        }
        return RetrofitClient.getInstance().getAuxService().getVerifyCode(phone, new HashMap<>());
    }

    private void submitVerifyCode() {
        verifyCode = tvVerify.getText().toString();
        phone = tvPhone.getText().toString();
        // The code is checked before the phone, so with both empty the user sees the code message.
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity != null) {
            activity.showProgressBar(null, false);
        }
        // Unlike the send flow there is no chained call; the single result goes to
        // handleVerifyResult on the main thread.
        RetrofitClient.getInstance().getAuxService().checkVerifyCode(phone, verifyCode, new HashMap<>())
                .subscribeOn(rx.schedulers.Schedulers.io()).compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(entity -> handleVerifyResult(entity),
                ex -> handleError(ex));
    }

    /**
     * Hides the progress bar, then hands the entity to handleSendCodeResult through runOnUiThread,
     * which runs it at once when already on the main thread.
     */
    void onSendCodeFinished(BaseEntity entity) {
        if (activity != null) {
            activity.dismissProgressBar();
        }
        getActivity().runOnUiThread(() -> handleSendCodeResult(entity));
    }

    void handleSendCodeResult(BaseEntity entity) {
        if (entity.errCode != 0) {
            Toast.makeText(getActivity(), entity.message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "短信下发成功", Toast.LENGTH_SHORT).show();
            // Handler.post runs the first countdown tick without delay.
            handler.post(countdownTask);
        }
    }

    void handleVerifyResult(BaseEntity entity) {
        if (activity != null) {
            activity.dismissProgressBar();
        }
        if (entity.errCode != 0) {
            Toast.makeText(getActivity(), entity.message, Toast.LENGTH_SHORT).show();
            return;
        }
        // PasswordResetFragment reads these two argument keys back, so the key strings must match
        // there.
        PasswordResetFragment fragment = PasswordResetFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("verify_code", verifyCode);
        bundle.putString("phone_number", phone);
        fragment.setArguments(bundle);
        // Plain commit, unlike the login screen's commitAllowingStateLoss, throws if the host has
        // already saved its state.
        getFragmentManager().beginTransaction().replace(R.id.flLogin, fragment).commit();
    }

    void handleError(Throwable ex) {
        if (activity != null) {
            activity.dismissProgressBar();
        }
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity) mActivity).setTitleText(" • 忘记密码");
        ((LoginActivity) mActivity).setOnBackClickListener(v->onBackClick(v));
    }

    /**
     * Back builds a fresh LoginFragment rather than popping a back stack, since these swaps use
     * replace without addToBackStack.
     */
    void onBackClick(View v) {
        getFragmentManager().beginTransaction().replace(R.id.flLogin, LoginFragment.newInstance()).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending countdown posts so countdownTask stops running after destroy; passing
        // null clears every callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
