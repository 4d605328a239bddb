/*
 * Rx action for Void events that forwards each emission, including its Void value, to
 * NativeMallFragment.onHeaderTwoClick. The target fragment is fixed when create is called.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class MallFragmentHeaderTwoCallback implements Action1<Void> {
    private final NativeMallFragment fragment;

    private MallFragmentHeaderTwoCallback(NativeMallFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Void> create(NativeMallFragment fragment) {
        return new MallFragmentHeaderTwoCallback(fragment);
    }

    @Override
    public void call(Void aVoid) {
        fragment.onHeaderTwoClick(aVoid);
    }
}
