package com.cymevio.shenhua.ui.view.easybanner;

/**
 * Makes the page holders of an EasyBanner, one per page. The banner asks createHolder, which by
 * default hands on to createItem; a subclass overrides either.
 */
public abstract class BannerItemFactory {

    public Object createHolder() {
        return createItem();
    }

    public BannerItem createItem() {
        return new BannerItem();
    }
}
