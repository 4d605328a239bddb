/*
 * Pre-draw hook bound to one CircleAdapter.ViewHolder that hands the decision to
 * CircleAdapter.limitContentLines; its boolean becomes onPreDraw's result, and Android cancels the
 * pending frame when that is false.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.ViewTreeObserver;

final class HolderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final CircleAdapter.ViewHolder holder;

    private HolderPreDrawListener(CircleAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    public static ViewTreeObserver.OnPreDrawListener create(CircleAdapter.ViewHolder holder) {
        return new HolderPreDrawListener(holder);
    }

    @Override
    public boolean onPreDraw() {
        return CircleAdapter.limitContentLines(holder);
    }
}
