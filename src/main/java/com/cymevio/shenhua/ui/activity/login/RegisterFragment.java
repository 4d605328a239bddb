/*
 * First registration step: the user enters a phone number, asks for an SMS code, then submits the
 * code for checking. checkPhoneNumber validates the number with the server and, only on success,
 * requests the code; a successful send starts a once-per-second countdown on btVerify, driven by
 * the shared handler and countdownSeconds. checkVerifyCode sends the phone and code to the server,
 * and on success showRegisterResult replaces flLogin with RegisterResultFragment, carrying both
 * values as arguments. Each request shows the host's progress bar first, and every result or error
 * path dismisses it.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册
 */
public class RegisterFragment extends BaseFragment {
    @Bind(R.id.activity_bind_phone_next) Button btNext;
    @Bind(R.id.activity_bind_phone_get_code) TextView btVerify;
    @Bind(R.id.activity_bind_phone_phone) EditText tvPhone;
    @Bind(R.id.activity_bind_phone_verify) EditText tvVerify;
    @Bind(R.id.cbAgreement) CheckBox cbAgreement;
    @Bind(R.id.tvAgreement) TextView tvAgreement;
    /**
     * Set in onActivityCreated; it is null when the host is not a BaseActivity, which is why every
     * progress-bar call first checks it.
     */
    private BaseActivity activity;

    /**
     * Holds the last values read from the inputs: requestVerifyCode reads phoneNumber after
     * checkPhoneNumber sets it, and showRegisterResult copies both values into the next fragment's
     * arguments.
     */
    String phoneNumber;
    String verifyCode;

    /**
     * Seconds left on the resend countdown; it is reset to 120 when the countdown ends.
     */
    int countdownSeconds = 120;
    Handler handler = new Handler();

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Decrementing before the check means the first tick shows 119s; ticks then repeat
            // each 1000 ms down to 1s, and the tick that reaches 0 resets the count and re-enables
            // the button, about 119 seconds after the start.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                btVerify.setClickable(false);
                btVerify.setText("重新发送验证码" + countdownSeconds + "s");
                handler.postDelayed(this, 1000);
            } else {
                countdownSeconds = 120;
                btVerify.setText("发送验证码");
                btVerify.setClickable(true);
            }
        }
    };

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // btVerify is a TextView styled as a link by the underline paint flag; all three listeners
        // are attached here, once the views are bound.
        btNext.setOnClickListener(v -> onNextClick(v));
        btVerify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btVerify.setOnClickListener(v -> onVerifyCodeClick(v));
        tvAgreement.setOnClickListener(v -> onAgreementClick(v));
    }

    void onNextClick(View view) {
        checkVerifyCode();
    }

    void onVerifyCodeClick(View view) {
        checkPhoneNumber();
    }

    /**
     * Opens the shared web view screen, passing the page title and the agreement URL as extras.
     */
    void onAgreementClick(View view) {
        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
        intent.putExtra("web_title", " • 注册协议");
        intent.putExtra("web_url", AppConfig.agreementUrl);
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A host that is not a BaseActivity leaves activity null instead of crashing.
        try {
            activity = (BaseActivity) getActivity();
        } catch (ClassCastException e) {
            activity = null;
        }
    }

    /** 检查验证码是否正确 **/
    private void checkVerifyCode() {
        // Checks run in this order: agreement, then non-empty code, then a phone number of exactly
        // 11 characters. For example, a 10-digit "1380013800" fails. Each failure returns before
        // the progress bar is shown, so no bar is left open.
        if (!cbAgreement.isChecked()) {
            Toast.makeText(getActivity(), "请阅读注册协议!", Toast.LENGTH_SHORT).show();
            return;
        }
        verifyCode = tvVerify.getText().toString();
        phoneNumber = tvPhone.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity != null) {
            activity.showProgressBar(null, false);
        }
        // The call runs on the io scheduler and is tied to the fragment lifecycle, and its results
        // arrive on the main thread, where both handlers dismiss the progress bar.
        RetrofitClient.getInstance().getAuxService().checkVerifyCode(phoneNumber, verifyCode, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onVerifyCodeSuccess(entity),
                        throwable -> onVerifyCodeError(throwable));
    }

    private void onVerifyCodeError(Throwable throwable) {
        showNetworkError(throwable);
    }

    private void onVerifyCodeSuccess(BaseEntity entity) {
        showRegisterResult(entity);
    }

    /**
     * 校验手机号并请求短信验证码
     */
    private void checkPhoneNumber() {
        phoneNumber = tvPhone.getText().toString();
        // Same 11-character rule as checkVerifyCode, but asking for a code does not require the
        // agreement box to be ticked.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity != null) {
            activity.showProgressBar(null, false);
        }
        // validateMobile runs first. Only when its errCode is 0 is the SMS code requested, and the
        // result of that request reaches onVerifyCodeRequested, unless the fragment is destroyed first.
        RetrofitClient.getInstance().getAuxService().validateMobile(phoneNumber, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .flatMap(entity -> requestVerifyCode(entity))
                .compose(bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity -> onVerifyCodeRequested((BaseEntity) entity)),
                        throwable -> onValidateMobileError((Throwable) throwable));
    }

    /** 手机号校验通过时请求验证码，否则提示错误并返回 null */
    private Observable requestVerifyCode(BaseEntity entity) {
        if (entity.errCode == 0) {
            // Sends the phoneNumber field stored by checkPhoneNumber, not a value taken from the
            // validation entity.
            return RetrofitClient.getInstance().getAuxService().getVerifyCode(phoneNumber, new HashMap<>());
        }
        if (activity != null) {
            activity.dismissProgressBar();
        }
        Toast.makeText(getActivity(), entity.message, Toast.LENGTH_SHORT).show();
        return null;
    }

    private void onValidateMobileError(Throwable throwable) {
        showNetworkError(throwable);
    }

    /**
     * The progress bar is dismissed before the outcome is handled; onSmsSent is then posted
     * through runOnUiThread.
     */
    private void onVerifyCodeRequested(BaseEntity entity) {
        if (activity != null) {
            activity.dismissProgressBar();
        }
        getActivity().runOnUiThread(() -> {
            onSmsSent(entity);
        });
    }

    private void onSmsSent(BaseEntity entity) {
        if (entity.errCode == 0) {
            Toast.makeText(getActivity(), "短信下发成功", Toast.LENGTH_SHORT).show();
            // Posting the task starts the countdown immediately; the first tick disables btVerify,
            // which blocks repeat requests until the count runs out.
            handler.post(countdownTask);
        } else {
            Toast.makeText(getActivity(), entity.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-zero errCode shows the server message. Otherwise the keys "verify_code" and
     * "phone_number" must match the ones RegisterResultFragment reads when it submits.
     */
    private void showRegisterResult(BaseEntity entity) {
        if (activity != null) {
            activity.dismissProgressBar();
        }
        if (entity.errCode != 0) {
            Toast.makeText(getActivity(), entity.message, Toast.LENGTH_SHORT).show();
        } else {
            RegisterResultFragment fragment = RegisterResultFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("verify_code", verifyCode);
            args.putString("phone_number", phoneNumber);
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.flLogin, fragment).commit();
        }
    }

    /**
     * Shared handler for both requests' failures: it logs the trace, closes the progress bar and
     * shows a generic network error.
     */
    private void showNetworkError(Throwable throwable) {
        throwable.printStackTrace();
        if (activity != null) {
            activity.dismissProgressBar();
        }
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity) mActivity).setToolbarTitle(" • 注册");
        ((LoginActivity) mActivity).setBackClickListener(v -> onBackClick(v));
    }

    void onBackClick(View view) {
        // Back always swaps in a new LoginFragment instead of popping a back stack.
        getFragmentManager().beginTransaction().replace(R.id.flLogin, LoginFragment.newInstance()).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all pending handler callbacks stops countdownTask from touching btVerify after
        // the view is gone; onDestroy repeats this for the case where the fragment ends without
        // it.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
