/*
 * Second registration step: the user sets a password, and it is submitted with the phone number
 * and verification code that RegisterFragment put into the arguments. submitPassword validates the
 * two inputs, hides the keyboard, shows the progress bar and calls register. onRegisterSuccess
 * stores the returned user and closes the activity, while an error only shows a message. Back
 * returns to a new RegisterFragment.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.PasswordEncryptor;
import com.cymevio.shenhua.util.UserManager2;

import java.util.HashMap;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册: 设置密码
 */
public class RegisterResultFragment extends BaseFragment {
    @Bind(R.id.activity_bind_ph_password_finish) Button btFinish;
    @Bind(R.id.tvNewPassword) EditText tvNewPassword;
    @Bind(R.id.activity_bind_ph_password_confirm) EditText tvConfirmPassword;
    private BaseActivity activity;

    public static RegisterResultFragment newInstance() {
        return new RegisterResultFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_confirm;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Binds the annotated fields explicitly before btFinish is used on the next line.
        ButterKnife.bind(this, view);
        btFinish.setOnClickListener((v) -> onSubmitClick(v));
    }

    final void onSubmitClick(View view) {
        submitPassword();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            activity = (BaseActivity) getActivity();
        } catch (ClassCastException e) {
            activity = null;
        }
    }

    private void submitPassword() {
        String newPassword = tvNewPassword.getText().toString();
        String confirmPassword = tvConfirmPassword.getText().toString();
        // Matching is checked before format, so mismatched entries get the mismatch message even
        // when both are also invalid.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            Toast.makeText(getActivity(), "密码不一致，请核对！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pattern.matches must match the whole string: "abc123" passes, while "abc12" (5
        // characters) and "abc_123" (underscore) fail.
        if (!Pattern.matches("^[0-9a-zA-Z]{6,16}", newPassword)) {
            Toast.makeText(getActivity(), "密码必须为6-16位字母或数字！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The keyboard is hidden only when some view holds focus, using tvNewPassword's window
        // token.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(tvNewPassword.getWindowToken(), 0);
        }
        if (activity != null) {
            activity.showProgressBar(null, false);
        }
        // The arguments must have been set by RegisterFragment.showRegisterResult; the password is
        // sent only after passing through PasswordEncryptor.encrypt.
        RetrofitClient.getInstance().getAuxService().register(getArguments().getString("phone_number"),
                PasswordEncryptor.encrypt(newPassword), getArguments().getString("verify_code"),
                new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((entity -> onRegisterSuccess(entity)),
                                (throwable -> showNetworkError(throwable)));
    }

    private void onRegisterSuccess(BaseEntity entity) {
        if (activity != null) {
            activity.dismissProgressBar();
        }
        // On errCode 0, the user in entity.tag and its token are saved, and the whole host
        // activity finishes, which ends the login flow.
        if (entity.errCode != 0) {
            Toast.makeText(getActivity(), entity.message, Toast.LENGTH_SHORT).show();
        } else {
            UserManager2.getInstance().saveUser(entity.tag, entity.tag.token, false);
            getActivity().finish();
        }
    }

    /**
     * Unlike RegisterFragment's version, this handler does not print the stack trace.
     */
    private void showNetworkError(Throwable throwable) {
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

    final void onBackClick(View view) {
        // A fresh RegisterFragment is created, so the phone number and code are not passed back to
        // it.
        getFragmentManager().beginTransaction().replace(R.id.flLogin, RegisterFragment.newInstance()).commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
