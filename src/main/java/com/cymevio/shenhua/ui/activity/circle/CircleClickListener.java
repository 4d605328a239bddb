/*
 * Click listener that passes the clicked view to CircleFragment.scrollToTop, bound by create to
 * one fragment that it references for its whole lifetime.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

final class CircleClickListener implements View.OnClickListener {
    private final CircleFragment fragment;

    private CircleClickListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CircleFragment fragment) {
        return new CircleClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.scrollToTop(view);
    }
}
