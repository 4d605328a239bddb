package com.cymevio.shenhua.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cymevio.shenhua.config.ClubApp;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Image loading over Picasso, and the CDN's image-processing addresses: "url?imageView2/3/w/W/h/H"
 * asks for the picture scaled to fit W x H, and a "/q/Q" suffix for JPEG quality Q. A size of 0 or
 * less is left out, so the CDN keeps that side free.
 */
public class ImageLoader2 {
    private static final String THUMB_MARK = "imageView2/3/";

    /**
     * The app's shared Picasso.
     */
    public static Picasso getInstance() {
        return Picasso.with(ClubApp.getInstance().getAppContext());
    }

    // ---- addresses ----

    /**
     * url scaled to fit width x height, quality q (1-100; 0 or less keeps the CDN default).
     * Null or empty url gives null.
     */
    public static String buildThumbnailUrl(String url, int width, int height, int quality) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        StringBuilder builder = new StringBuilder(url).append('?').append(THUMB_MARK);
        if (width > 0) {
            builder.append("w/").append(width).append('/');
        }
        if (height > 0) {
            builder.append("h/").append(height).append('/');
        }
        if (quality > 0) {
            builder.append("q/").append(quality).append('/');
        }
        return builder.substring(0, builder.length() - 1);
    }

    public static String thumbnailUrl(String url, int width, int height, int quality) {
        return buildThumbnailUrl(url, width, height, quality);
    }

    public static String getThumbnailUrl(String url, int width, int height, int quality) {
        return buildThumbnailUrl(url, width, height, quality);
    }

    public static String getThumbUrl(String url, int width, int height, int quality) {
        return buildThumbnailUrl(url, width, height, quality);
    }

    /**
     * url scaled to fit width x height at the CDN's default quality.
     */
    public static String getResizedUrl(String url, int width, int height) {
        return buildThumbnailUrl(url, width, height, 0);
    }

    public static String getResizedUrl(String url, int width, int height, int quality) {
        return buildThumbnailUrl(url, width, height, quality);
    }

    public static String getThumbnailUrl(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    public static String getSizedUrl(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    public static String resizeUrl(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    public static String resizedUrl(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    public static String buildResizedUrl(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    public static String buildSizedUrl(String url, int width, int height) {
        return getResizedUrl(url, width, height);
    }

    /**
     * Whether url is a scaled address made by this class.
     */
    public static boolean isThumbUrl(String url) {
        return url != null && url.contains(THUMB_MARK);
    }

    // ---- loading ----

    /**
     * Loads url into imageView with the given placeholder and error images. Without an address the
     * error image is shown at once.
     */
    public static void load(Context context, String url, int placeholderResId, int errorResId, ImageView imageView) {
        load(context, url, placeholderResId, errorResId, null, imageView);
    }

    public static void load(Context context, String url, int placeholderResId, int errorResId, Callback callback, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorResId);
            return;
        }
        RequestCreator request = Picasso.with(context).load(url).placeholder(placeholderResId).error(errorResId);
        if (callback == null) {
            request.into(imageView);
        } else {
            request.into(imageView, callback);
        }
    }

    public static void load(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(context).load(url).into(imageView);
    }

    public static void display(Context context, String url, int placeholderResId, int errorResId, ImageView imageView) {
        load(context, url, placeholderResId, errorResId, imageView);
    }

    public static void loadImage(Context context, String url, int placeholderResId, int errorResId, ImageView imageView) {
        load(context, url, placeholderResId, errorResId, imageView);
    }

    public static void loadImage(Context context, String url, int placeholderResId, int errorResId, Callback callback, ImageView imageView) {
        load(context, url, placeholderResId, errorResId, callback, imageView);
    }

    public static void displayImage(Context context, String url, int placeholderResId, int errorResId, ImageView imageView) {
        load(context, url, placeholderResId, errorResId, imageView);
    }

    public static void displayImage(Context context, String url, int placeholderResId, int errorResId, Callback callback, ImageView imageView) {
        load(context, url, placeholderResId, errorResId, callback, imageView);
    }

    public static void loadImageWithCallback(Context context, String url, int placeholderResId, int errorResId, Callback callback, ImageView imageView) {
        load(context, url, placeholderResId, errorResId, callback, imageView);
    }

    // ---- requests by tag ----

    public static void pauseTag(String tag) {
        getInstance().pauseTag(tag);
    }

    public static void resumeTag(String tag) {
        getInstance().resumeTag(tag);
    }

    public static void cancelTag(String tag) {
        getInstance().cancelTag(tag);
    }

    public static void pauseRequests(String tag) {
        pauseTag(tag);
    }

    public static void resumeRequests(String tag) {
        resumeTag(tag);
    }

    public static void cancelRequests(String tag) {
        cancelTag(tag);
    }
}
