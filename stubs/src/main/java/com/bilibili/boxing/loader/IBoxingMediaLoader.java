package com.bilibili.boxing.loader;

import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry): the
 * app's image loader, which shows local images in the picker.
 */
public interface IBoxingMediaLoader {
    void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height);

    void displayRaw(@NonNull ImageView img, @NonNull String absPath, int width, int height, IBoxingCallback callback);
}
