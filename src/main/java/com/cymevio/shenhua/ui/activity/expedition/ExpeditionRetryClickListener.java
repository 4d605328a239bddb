/*
 * Click listener for the retry button that forwards each click to ExpeditionFragment.onRetryClick,
 * which reads the user id again and reloads the list.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import android.view.View;

final class ExpeditionRetryClickListener implements View.OnClickListener {
    private final ExpeditionFragment fragment;

    private ExpeditionRetryClickListener(ExpeditionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ExpeditionFragment fragment) {
        return new ExpeditionRetryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onRetryClick(view);
    }
}
