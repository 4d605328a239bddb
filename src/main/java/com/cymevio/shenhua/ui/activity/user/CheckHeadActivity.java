/*
 * Full-size avatar viewer. start puts the address into the intent, and initWidget reads it back
 * under the same key, loads it into a zoomable PhotoView and closes the screen on a tap.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.ImageLoader2;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows another user's avatar ("image_url") full size; it can be zoomed, and a tap on it closes
 * the screen. Without an address the default avatar shows.
 */
public class CheckHeadActivity extends BaseActivity {

    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, CheckHeadActivity.class);
        // This key must match the one initWidget reads, or the image address arrives as null.
        intent.putExtra("image_url", imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_head);
    }

    @Override
    protected void initHeader() {
        // The common header is hidden, so only the picture shows.
        setCommonGone();
    }

    @Override
    protected void initWidget() {
        PhotoView photoView = (PhotoView) findViewById(R.id.check_head_image);
        photoView.setOnPhotoTapListener(this::onPhotoTap);
        ImageLoader2.load(this, getIntent().getStringExtra("image_url"),
                R.drawable.default_big_avatar, R.drawable.default_big_avatar, photoView);
    }

    /**
     * Nothing is set here, because the tap listener is already attached in initWidget.
     */
    @Override
    protected void setWidgetState() {
    }

    private void onPhotoTap(View view, float x, float y) {
        // A tap at any position closes the viewer; x and y are not used.
        finish();
    }
}
