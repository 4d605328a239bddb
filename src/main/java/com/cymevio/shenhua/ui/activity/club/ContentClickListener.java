package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener that passes the clicked view to PlayerInfoActivity.showNext. It holds the
 * activity for as long as the view keeps the listener.
 */
final class ContentClickListener implements View.OnClickListener {

    private final PlayerInfoActivity activity;

    private ContentClickListener(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PlayerInfoActivity activity) {
        return new ContentClickListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        PlayerInfoActivity.showNext(activity, view);
    }
}
