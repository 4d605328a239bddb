/*
 * Marks a ViewPager page-change listener without adding any methods to it.
 */
package com.cymevio.shenhua.ui.util.utils;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

}
