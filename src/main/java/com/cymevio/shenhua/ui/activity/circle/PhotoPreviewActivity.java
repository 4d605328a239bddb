package com.cymevio.shenhua.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.adapter.circle.PhotoPageAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.FileUtil;

import java.util.ArrayList;

import rx.Observable;

/**
 * Full-screen pager over a list of images, opened at the tapped one. Each page zooms its image
 * and, where saving is enabled, saves it on a long press; a tap closes the screen. The thumbnail
 * address, where given, tells the pages which small copy to show while the large one loads.
 */
public class PhotoPreviewActivity extends BaseActivity {
    private static final String EXTRA_THUMB = "photo_thumb";
    private static final String EXTRA_IMAGES = "photo_images";
    private static final String EXTRA_DOWNLOAD = "photo_download";
    private static final String EXTRA_INDEX = "photo_index";

    private ViewPager viewPager;
    /**
     * One flag per image, in list order: 1 when the image has been saved before, 0 otherwise.
     */
    private ArrayList<Integer> loadedFlags = new ArrayList<>();

    public static void start(Context context, String thumbUrl, ArrayList<String> images, boolean downloadEnabled, int index) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra(EXTRA_THUMB, thumbUrl);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_DOWNLOAD, downloadEnabled);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    public static void start(Context context, ArrayList<String> images, boolean downloadEnabled, int index) {
        start(context, null, images, downloadEnabled, index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
    }

    @Override
    protected void initHeader() {
        setCommonGone();
    }

    @Override
    protected void initWidget() {
        viewPager = (ViewPager) findViewById(R.id.photo_preview_pager);
    }

    @Override
    protected void setWidgetState() {
        ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        Observable.from(images).subscribe(PhotoPreviewPathAction.create(this), PhotoPreviewErrorHandler.create());
        viewPager.setAdapter(new PhotoPageAdapter(getSupportFragmentManager(), getIntent().getStringExtra(EXTRA_THUMB),
                images, loadedFlags, getIntent().getBooleanExtra(EXTRA_DOWNLOAD, true)));
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }

    /**
     * Saved copies are named by the hash of the image address, as the pages save them.
     */
    void onPathReady(String path) {
        loadedFlags.add(path != null && FileUtil.exists(FileUtil.IMAGE_DIR, Math.abs(path.hashCode()) + ".jpeg") ? 1 : 0);
    }

    static void onPathError(Throwable throwable) {
        Log.e("PhotoPreviewActivity", "image list", throwable);
    }
}
