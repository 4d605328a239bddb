package com.cymevio.shenhua.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity;

import rx.Observable;

/**
 * Hosts the login fragments in R.id.flLogin: it opens on LoginFragment, which has its own header
 * and hides the common one; register and password screens replace it and show the common header
 * with their title and back action. The fragments were written against two names for the header
 * setters, so both pairs are here.
 */
public class LoginActivity extends BaseActivity {

    /**
     * The back action of the fragment shown now; the back key does the same as the header's back
     * button.
     */
    private View.OnClickListener backClickListener;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            Observable.just(LoginFragment.newInstance()).subscribe(LoginFragmentSwitchAction.create(this));
        }
    }

    @Override
    protected void initHeader() {
        setCommonLeft(R.drawable.home_navigation_back, "", LoginActivityClickListener.create(this));
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void setWidgetState() {
    }

    static void switchFragment(LoginActivity activity, Fragment fragment) {
        activity.backClickListener = null;
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.flLogin, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The header's own back button, until a fragment sets its action, closes the screen.
     */
    static void onViewClick(LoginActivity activity, View view) {
        activity.finish();
    }

    public void setToolbarTitle(String title) {
        setCommonVis();
        setCommonTitle(title);
    }

    public void setTitleText(String title) {
        setToolbarTitle(title);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backClickListener = listener;
        setCommonLeft(R.drawable.home_navigation_back, "", listener);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    /**
     * On the login form the back key closes the screen; elsewhere it runs the fragment's back
     * action, e.g. from register back to the login form.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.flLogin);
        if (current instanceof LoginFragment || backClickListener == null) {
            super.onBackPressed();
        } else {
            backClickListener.onClick(null);
        }
    }
}
