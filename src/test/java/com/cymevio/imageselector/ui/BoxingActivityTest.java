/*
 * Drives the Boxing multi-image picker under Robolectric, against a fake media store of eleven
 * images. The caller passes image 2 as already ticked. The test taps cells until the limit of nine
 * refuses one, unticks image 2, confirms, and checks the count label, the limit toast and the
 * returned paths. Thumbnails come from a no-op loader. Cells are tapped by binding fresh view
 * holders, so no layout or scrolling is needed. The grid fills asynchronously, so the test polls
 * the main looper before it asserts.
 */
package com.cymevio.imageselector.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.cymevio.shenhua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The multi-image picker: it starts with the images the caller passes ticked, stops at the limit of nine, and
 * returns what is ticked when confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxingActivityTest {

    /** The device's images, newest first, as the media store lists them. */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded, so Robolectric can route queries to it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as columns; each row gives three values, so
            // it fits a three-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows 1..11 come in this order, whatever the selection or sort, so grid position p
            // shows image p+1; eleven images exceed the limit of nine.
            for (int i = 1; i <= 11; i++) {
                cursor.addRow(new Object[]{String.valueOf(i), "/sdcard/DCIM/" + i + ".jpg", "1024"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The picker only reads, so the type and write methods are left as inert stubs.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void multiPickKeepsThePassedImagesStopsAtNineAndReturnsTheTicked() throws Exception {
        // The picker needs a media loader before it binds cells; this one draws nothing, so no
        // files are read.
        BoxingMediaLoader.getInstance().init(new IBoxingMediaLoader() {
            @Override
            public void displayThumbnail(ImageView img, String absPath, int width, int height) {
            }

            @Override
            public void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback) {
            }
        });
        // Registered under MediaStore.AUTHORITY, so the picker's media-store queries reach Images.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        Activity caller = Robolectric.setupActivity(Activity.class);
        ArrayList<BaseMedia> passed = new ArrayList<>();
        // Image 2 is passed ticked, so the picker opens with one image already counted.
        passed.add(new ImageMedia("", "/sdcard/DCIM/2.jpg"));
        // The picker is launched as an app would; Robolectric only records the started intent,
        // which the next line takes.
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)).withIntent(caller, BoxingActivity.class, passed).start(caller, 52);
        // setup runs the picker up to resumed with the captured intent, which starts the image
        // load.
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.boxing_recycle_view);
        // Polls up to 200 times at 10 ms (about 2 s), idling the main looper so loaded results are
        // delivered, until the grid has items.
        for (int i = 0; i < 200 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        TextView ok = (TextView) picker.findViewById(R.id.boxing_ok);
        // One ticked out of a limit of nine.
        assertEquals("确定(1/9)", ok.getText().toString());

        // Taps positions 0 and 2..9, nine taps; position 1 is image 2, already ticked. After eight
        // new ticks the count reaches nine, and the ninth tap (image 10) is refused.
        for (int position = 0; position <= 9; position++) {
            if (position != 1) {
                tap(grid, position);
            }
        }
        assertEquals("确定(9/9)", ok.getText().toString());
        // The refused tap shows the limit toast.
        assertEquals("最多可以选择9张图片", ShadowToast.getTextOfLatestToast());
        // Tapping image 2 again unticks it, dropping the count to eight.
        tap(grid, 1);
        assertEquals("确定(8/9)", ok.getText().toString());

        // Confirming finishes the picker with RESULT_OK and the ticked media in the result intent.
        ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> paths = new ArrayList<>();
        for (BaseMedia media : Boxing.getResult(shadowOf(picker).getResultIntent())) {
            paths.add(media.getPath());
        }
        // Images 1 and 3..9 in tap order: image 2 was unticked and image 10 was refused.
        assertEquals("[/sdcard/DCIM/1.jpg, /sdcard/DCIM/3.jpg, /sdcard/DCIM/4.jpg, /sdcard/DCIM/5.jpg, /sdcard/DCIM/6.jpg, "
                + "/sdcard/DCIM/7.jpg, /sdcard/DCIM/8.jpg, /sdcard/DCIM/9.jpg]", paths.toString());
    }

    /**
     * A fresh holder bound at the position reproduces that cell's click handling without the grid
     * laying out or scrolling; view type 0 is the one cell type used here.
     */
    private static void tap(RecyclerView grid, int position) {
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, position);
        cell.itemView.performClick();
    }
}
