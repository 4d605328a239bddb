/*
 * Rx action for Void events that forwards each emission to NativeMallFragment.onSortClick, passing
 * the Void value through. The fragment is bound once by create.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class MallFragmentRefreshCallback implements Action1<Void> {
    private final NativeMallFragment fragment;

    private MallFragmentRefreshCallback(NativeMallFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Void> create(NativeMallFragment fragment) {
        return new MallFragmentRefreshCallback(fragment);
    }

    @Override
    public void call(Void aVoid) {
        fragment.onSortClick(aVoid);
    }
}
