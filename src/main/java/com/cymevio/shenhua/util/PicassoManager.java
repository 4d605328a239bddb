/*
 * Wraps Picasso image loading for ImageViews and builds resized-image URLs by appending a fixed
 * query suffix.
 */
package com.cymevio.shenhua.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoManager {
	public static void setImage(final Context context,String http,int error,int palceHolder,ImageView tagImgview){
		// A null or whitespace-only URL skips Picasso entirely and shows the error image at once.
		if (http == null || http.trim().length() == 0) {
			tagImgview.setImageResource(error);
			return;
		}
		// The placeholder is shown while the request loads, and the error image is shown if
		// loading fails.
		Picasso.with(context).load(http).placeholder(palceHolder)
		.error(error).into(tagImgview);
	}
    /**
     * 获取缩放后的图片地址。
     *
     * @param originUrl 原始地址。
     * @param width 宽度。
     * @param height 高度。
     * @return 缩放后的地址。
     */
    public static String getScaledImageUrl(String originUrl, int width, int height) {
        return TextUtils.isEmpty(originUrl) ? null : originUrl + "?imageView2/3/w/" + width
                + "/h/" + height;
    }
}
