/*
 * Keeps picked image paths and media entries in static lists that any code in the process can read
 * or change.
 */
package com.cymevio.shenhua.ui.util.utils;

import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;

public class SelectedImages {
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    public static ArrayList<ImageMedia> selectedMedia = new ArrayList<ImageMedia>();
}
