/*
 * Holds app-wide constants and the shared, mutable list of selected image paths, capped elsewhere
 * at MAX_PHOTO_COUNT.
 */
package com.cymevio.shenhua.ui.util.utils;

import java.util.ArrayList;
import java.util.List;

public class Global {
    public static List<String> mSelectedImage = new ArrayList<>();
    public static final String NEWS_TYPE_NOTICE ="1";
    public static final String NEWS_TYPE_CLUB ="2";
    public static final String NEWS_TYPE_MATCH ="3";
    public static final String NEWS_TYPE_VIDEO ="4";
    public static final int MAX_PHOTO_COUNT =9;
}
