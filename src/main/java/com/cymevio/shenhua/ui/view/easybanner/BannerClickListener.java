package com.cymevio.shenhua.ui.view.easybanner;

/**
 * Told which page of an EasyBanner was tapped. The banner calls onItemClick, which by default
 * hands on to onBannerClick; a listener overrides either.
 */
public interface BannerClickListener {

    default void onBannerClick(int position) {
    }

    default void onItemClick(int position) {
        onBannerClick(position);
    }
}
