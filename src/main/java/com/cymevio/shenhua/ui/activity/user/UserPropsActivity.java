/*
 * Shows the user's items screen by placing a UserPropsFragment in the container view; start
 * launches it from any Context. The header is set directly in onCreate, and the base class hooks
 * are left empty.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity;

public class UserPropsActivity extends BaseActivity {

    @Bind(R.id.container)
    FrameLayout fragContainer;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserPropsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_props);
        setCommonTitle(" • 我的道具");
        setCommonLeft(R.drawable.home_navigation_back, "", this::onBackClick);
        // replace swaps out whatever fragment the container holds, and commit applies the change
        // asynchronously.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, UserPropsFragment.newInstance())
                .commit();

    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {

    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void setWidgetState() {

    }
}
