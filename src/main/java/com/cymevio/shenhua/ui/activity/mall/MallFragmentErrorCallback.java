/*
 * Rx error action that hands each Throwable it receives to NativeMallFragment.showError. Failure
 * display stays in the fragment, which create binds once.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class MallFragmentErrorCallback implements Action1<Throwable> {
    private final NativeMallFragment fragment;

    private MallFragmentErrorCallback(NativeMallFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(NativeMallFragment fragment) {
        return new MallFragmentErrorCallback(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        fragment.showError(throwable);
    }
}
