/*
 * Rx action for Void events that forwards each emission, including its Void value, to
 * NativeMallFragment.onHeaderThreeClick. The target fragment is fixed when create is called.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class MallFragmentHeaderThreeCallback implements Action1<Void> {
    private final NativeMallFragment fragment;

    private MallFragmentHeaderThreeCallback(NativeMallFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Void> create(NativeMallFragment fragment) {
        return new MallFragmentHeaderThreeCallback(fragment);
    }

    @Override
    public void call(Void aVoid) {
        fragment.onHeaderThreeClick(aVoid);
    }
}
