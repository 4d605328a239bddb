/*
 * Receives each MallInfo emitted by an Rx stream and passes it unchanged to
 * NativeMallFragment.showMallInfo. Rendering happens in the fragment; this class only binds the
 * fragment supplied to create.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.MallInfo;

import rx.functions.Action1;

final class MallFragmentInfoCallback implements Action1<MallInfo> {
    private final NativeMallFragment fragment;

    private MallFragmentInfoCallback(NativeMallFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<MallInfo> create(NativeMallFragment fragment) {
        return new MallFragmentInfoCallback(fragment);
    }

    @Override
    public void call(MallInfo mallInfo) {
        fragment.showMallInfo(mallInfo);
    }
}
