package com.cymevio.imageselector;

import com.bilibili.boxing_impl.R;

/**
 * The marks a picker cell shows for a picked and an unpicked image.
 */
public class SelectorStyle {

    public static int getCheckedDrawable() {
        return R.drawable.activity_report_rb_click;
    }

    public static int getUncheckedDrawable() {
        return R.drawable.activity_report_rb_normal;
    }
}
