package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener that passes the clicked view to PlayerInfoActivity.onBackClick. It holds the
 * activity for as long as the view keeps the listener.
 */
final class HeaderClickListener implements View.OnClickListener {

    private final PlayerInfoActivity activity;

    private HeaderClickListener(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PlayerInfoActivity activity) {
        return new HeaderClickListener(activity);
    }

    @Override
    @LambdaForm$Hidden
	public void onClick(View view) {
        PlayerInfoActivity.onBackClick(activity, view);
	}
}
