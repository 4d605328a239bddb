package com.cymevio.shenhua.util.image;

import com.squareup.picasso.Callback;

/**
 * Picasso callback for avatar loads. On success Picasso has already set the image, and on
 * failure the error image given to the request, so there is nothing more to do either way.
 */
public class ImageLoadCallback implements Callback {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
