/*
 * Shows a static screen confirming that a comment was posted. start launches it, onCreate sets its
 * layout, and initHeader adds a close icon whose listener calls onBackClick, which finishes the
 * activity. The other lifecycle, widget and click hooks are empty or only call super.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity;

public class OrderPostCommentSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity itself, assigned in onCreate.
     */
    Context context;

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderPostCommentSuccessActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_order_post_comment_success);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initHeader() {
        setCommonLeft(R.drawable.order_close_icon, PostSuccessBackListener.create(this));
        // The title is a fixed string, not taken from resources.
        setCommonTitle(" • 成功评价");
    }

    /**
     * Package-visible so PostSuccessBackListener can call it; ignores the view and closes the
     * screen.
     */
    void onBackClick(View view) {
        finish();
    }

    @Override
    public void initWidget() {
        initViews();
    }


    @Override
    protected void setWidgetState() {

    }

    private void initViews() {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
