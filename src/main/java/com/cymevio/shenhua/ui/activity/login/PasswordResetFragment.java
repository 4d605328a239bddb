/*
 * Lets the user set a new password after PasswordForgetFragment has verified an SMS code.
 * resetPassword checks that both entries match and fit the allowed pattern, then hides the
 * keyboard. It sends the phone and code from the fragment arguments along with the encrypted new
 * password. On success the screen returns to LoginFragment in flLogin; back leads to
 * PasswordForgetFragment instead.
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

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.PasswordEncryptor;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 重置密码
 */
public class PasswordResetFragment extends BaseFragment {

    @Bind(R.id.tvNewPassword)
    EditText tvNewPassword;
    @Bind(R.id.activity_bind_ph_password_confirm)
    EditText tvConfirmPassword;
    @Bind(R.id.activity_bind_ph_password_finish)
    Button btFinish;

    private BaseActivity activity;

    public static PasswordResetFragment newInstance() {
        return new PasswordResetFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_password;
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
        btFinish.setOnClickListener(v -> onFinishClick(v));
    }

    final void onFinishClick(View v) {
        resetPassword();
    }

    private void resetPassword() {
        String pwd = tvNewPassword.getText().toString();
        String pwdAgain = tvConfirmPassword.getText().toString();
        // getText().toString() gives an empty string for an empty field, so two empty fields pass
        // this step and fail the pattern below.
        if (!TextUtils.equals(pwd, pwdAgain)) {
            Toast.makeText(getActivity(), "密码不一致，请核对！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pattern.matches must match the whole input, so only 6 to 16 ASCII letters or digits
        // pass: abc123 passes, while abc12 (five characters) and abc 123 fail.
        if (!Pattern.matches("^[0-9a-zA-Z]{6,16}", pwd)) {
            Toast.makeText(getActivity(), "密码必须为6-16位字母或数字！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The keyboard is hidden only when some view has focus; the new-password field's token is
        // used whichever field is focused, since both share one window.
        if (getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(tvNewPassword.getWindowToken(), 0);
        }
        if (activity != null) {
            activity.showProgressBar(null, false);
        }
        // Keys must match those written by PasswordForgetFragment.handleVerifyResult; this
        // fragment must be created with those arguments set.
        String phone = getArguments().getString("phone_number");
        String verifyCode = getArguments().getString("verify_code");
        RetrofitClient.getInstance().getAuxService().resetPassword(phone, PasswordEncryptor.encrypt(pwd), verifyCode, new HashMap<>())
                .subscribeOn(rx.schedulers.Schedulers.io()).compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(entity -> handleResetResult(entity), ex -> handleError(ex));
    }

    void handleResetResult(BaseEntity entity) {
        if (activity != null) {
            activity.dismissProgressBar();
        }
        if (entity.errCode != 0) {
            Toast.makeText(getActivity(), entity.message, Toast.LENGTH_SHORT).show();
            return;
        }
        // On success a new LoginFragment replaces this screen, where the user logs in with the new
        // password.
        getFragmentManager().beginTransaction().replace(R.id.flLogin, LoginFragment.newInstance()).commit();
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
        ((LoginActivity) mActivity).setTitleText(" • 重置密码");
        ((LoginActivity) mActivity).setOnBackClickListener(v->onBackClick(v));
    }

    /**
     * Back leads to the code step, not to login; a new instance is made, so the phone and code
     * typed there are not restored.
     */
    final void onBackClick(View v) {
        getFragmentManager().beginTransaction().replace(R.id.flLogin, PasswordForgetFragment.newInstance()).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
