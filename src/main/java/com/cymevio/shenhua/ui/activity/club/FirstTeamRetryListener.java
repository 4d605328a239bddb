/*
 * Click listener for the retry button that forwards the clicked view to
 * FirstTeamFragment.onRetryClick. The fragment is fixed when create is called.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

final class FirstTeamRetryListener implements View.OnClickListener {

    private final FirstTeamFragment fragment;

    private FirstTeamRetryListener(FirstTeamFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FirstTeamFragment fragment) {
        return new FirstTeamRetryListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onRetryClick(view);
    }
}
