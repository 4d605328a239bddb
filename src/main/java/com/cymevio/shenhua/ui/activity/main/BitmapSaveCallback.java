/*
 * Rx Action1 that binds a bitmap and a FileOutputStream when created, then on each call passes
 * both, together with the emitted value cast to FileOutputStream, to
 * SplashActivity.PictureTarget.compressBitmap.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import rx.functions.Action1;

final class 
BitmapSaveCallback implements Action1
{
    private final Bitmap bitmap;
    private final FileOutputStream stream;

    private BitmapSaveCallback(Bitmap bitmap, FileOutputStream fileOutputStream) {
        this.bitmap = bitmap;
        this.stream = fileOutputStream;
    }

    public static Action1 create(Bitmap bitmap, FileOutputStream fileOutputStream) {
        return new BitmapSaveCallback(bitmap, fileOutputStream);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // The emitted value must be a FileOutputStream or null; any other type throws
        // ClassCastException before compressBitmap runs.
        SplashActivity.PictureTarget.compressBitmap(this.bitmap, this.stream, (FileOutputStream) obj);
    }
}
