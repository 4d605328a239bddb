package com.cymevio.shenhua.ui.view.easybanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * One page of an EasyBanner: a picture loaded from the page's url and cropped to fill the page.
 */
public class BannerItem {

    private ImageView imageView;

    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Loads url into the page made by createView; an empty url leaves the page blank.
     */
    public void update(Context context, int position, String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).into(imageView);
        }
    }
}
