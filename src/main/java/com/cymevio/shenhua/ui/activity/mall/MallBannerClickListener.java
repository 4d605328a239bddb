/*
 * Turns a banner tap into a call to NativeMallFragment.onBannerClick, passing the MallBanner
 * captured at creation and the tapped index. The fragment therefore learns both which banner set
 * and which position was clicked.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.MallBanner;
import com.cymevio.shenhua.ui.view.easybanner.BannerClickListener;

final class MallBannerClickListener implements BannerClickListener {
    private final NativeMallFragment fragment;
    private final MallBanner banner;

    private MallBannerClickListener(NativeMallFragment fragment, MallBanner banner) {
        this.fragment = fragment;
        this.banner = banner;
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and every click
     * from it reports the same banner.
     */
    public static BannerClickListener create(NativeMallFragment fragment, MallBanner banner) {
        return new MallBannerClickListener(fragment, banner);
    }

    @Override
    public void onBannerClick(int i) {
        fragment.onBannerClick(banner, i);
    }
}
