/*
 * Lets a user log in with a user name and password, or hand off to WeChat login, and swaps the
 * flLogin container to the register or forgot-password screens. Clicks wired in initViews lead to
 * passwordLogin, which checks the input, shows a progress bar on the host BaseActivity and sends
 * the request off the main thread. handleLoginResponse or handleLoginError then runs on the main
 * thread. The fragment registers with EventBus in onResume and unregisters in onDestroyView, so a
 * login event arriving between them closes the activity.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.user.User;
import com.cymevio.shenhua.events.UserDataChangedEvent;
import com.cymevio.shenhua.events.LoginSuccessEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.PasswordEncryptor;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.wxapi.WXApiConnector;

import java.util.HashMap;

import tv.tok.TokTv;

/**
 * 通过用户名密码登录的界面
 */
public class LoginFragment extends BaseFragment {

    @Bind(R.id.tvForget)
    TextView mTvForget;
    @Bind(R.id.mTvRegister)
    TextView tvRegister;

    @Bind(R.id.etUserName)
    EditText mEtUserName;
    @Bind(R.id.etPassword)
    EditText mEtPassword;
    @Bind(R.id.btLogin)
    Button mBtnLogin;
    @Bind(R.id.btLoginOther)
    ImageView mBtnLoginOther;
    @Bind(R.id.ivBack)
    ImageView mBack;

    /**
     * Host activity as a BaseActivity, or null when the host is some other Activity; every
     * progress-bar call checks it for null first.
     */
    private BaseActivity activity;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here because the host activity is attached by this point; a failed cast leaves null,
        // and the screen then works without a progress bar.
        try {
            activity = (BaseActivity) getActivity();
        } catch (ClassCastException ex) {
            activity = null;
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        tvRegister.setOnClickListener(v -> onRegisterClick(v));
        mTvForget.setOnClickListener(v -> onForgetClick(v));
        mBtnLogin.setOnClickListener(v -> onLoginClick(v));
        mBtnLoginOther.setOnClickListener(v -> onWxLoginClick(v));
    }

    final void onRegisterClick(View v) {
        // commitAllowingStateLoss lets the swap go through even after the host has saved its
        // state, at the cost of the transaction possibly being lost on restore.
        getFragmentManager().beginTransaction().replace(R.id.flLogin, RegisterFragment.newInstance()).commitAllowingStateLoss();
    }

    final void onForgetClick(View v) {
        getFragmentManager().beginTransaction().replace(R.id.flLogin, PasswordForgetFragment.newInstance()).commitAllowingStateLoss();
    }

    final void onLoginClick(View v) {
        passwordLogin();
    }

    final void onWxLoginClick(View v) {
        wxLogin();
    }

    private void wxLogin() {
        // Stops with a toast when the WeChat client is missing; otherwise the login result does
        // not come back through this method.
        if (!WXApiConnector.getInstance().isWXInstalled()) {
            Toast.makeText(ClubApp.getInstance().getAppContext(), "设备上无微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(ClubApp.getInstance().getAppContext(), "正在向微信发起登录请求", Toast.LENGTH_SHORT)
                .show();
        WXApiConnector.getInstance().login();
    }

    /**
     * 使用用户名和密码登录
     */
    private void passwordLogin() {
        String userName = mEtUserName.getText().toString();
        String password = mEtPassword.getText().toString();
        // Both fields must be non-empty; TextUtils.isEmpty treats an empty string as missing, but
        // whitespace passes.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Toast.makeText(ClubApp.getInstance().getAppContext(), "用户名/密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity != null) {
            activity.showProgressBar("登录中", false);
        }
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the handlers may touch views; bindToLifecycle ends the subscription with the fragment's
        // lifecycle. The user name goes as typed, the password through PasswordEncryptor.encrypt,
        // with an empty extra-parameter map.
        RetrofitClient.getInstance().getAuxService().login(userName, PasswordEncryptor.encrypt(password), new HashMap<>()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(entity -> handleLoginResponse(entity), ex -> handleLoginError(ex));
    }

    void handleLoginResponse(BaseEntity entity) {
        if (activity != null) {
            activity.dismissProgressBar();
        }
        // errCode 0 means success; any other code shows the server's message text.
        if (entity.errCode != 0) {
            Toast.makeText(ClubApp.getInstance().getAppContext(), entity.message, Toast.LENGTH_SHORT).show();
        } else {
            User user = entity.tag;
            // A success without a user payload is treated as a failure.
            if (user != null) {
                // The user is saved before the event is posted, so UserDataChangedEvent listeners
                // see the new login; this fragment's own onEvent also receives it while
                // registered.
                UserManager2.getInstance().saveLoginUser(user, user.token, false);
                TokTv.setUserIdentity("access_token", user.token);
                Toast.makeText(ClubApp.getInstance().getAppContext(), "登录成功！", Toast.LENGTH_SHORT).show();
                de.greenrobot.event.EventBus.getDefault().post(new UserDataChangedEvent());
                getActivity().finish();
            } else {
                Toast.makeText(ClubApp.getInstance().getAppContext(), "登录失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    void handleLoginError(Throwable ex) {
        if (activity != null) {
            activity.dismissProgressBar();
        }
        Toast.makeText(ClubApp.getInstance().getAppContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity) mActivity).setCommonGone();
        mBack.setOnClickListener(v -> onBackClick(v));
        // onResume can run many times and EventBus rejects a second registration of the same
        // subscriber, hence the guard.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    final void onBackClick(View v) {
        mActivity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the onResume registration; after this no event reaches the fragment.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(UserDataChangedEvent event) {
        getActivity().finish();
    }

    /**
     * A WeChat login, finished in WXEntryActivity, closes this screen too.
     */
    @SuppressWarnings("unused")
    public void onEvent(LoginSuccessEvent event) {
        getActivity().finish();
    }
}
