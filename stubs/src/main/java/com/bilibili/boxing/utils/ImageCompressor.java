package com.bilibili.boxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry):
 * writes JPEG copies of images, no larger than a given size, into one folder.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 2048;

    private final File outFolder;

    public ImageCompressor(File outFolder) {
        this.outFolder = outFolder;
    }

    /**
     * Uses the folder "boxing_compress" in the app's cache.
     */
    public ImageCompressor(Context context) {
        this(new File(context.getCacheDir(), "boxing_compress"));
    }

    /**
     * Decodes the image at most MAX_SIDE pixels on its longer side, lowers the JPEG quality and
     * then the size until it fits in maxSize kilobytes (or cannot shrink more), and writes the
     * copy.
     */
    public File compress(File image, long maxSize) throws IOException {
        if (!image.isFile()) {
            throw new IOException("no image at " + image);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + image);
        }
        long maxBytes = maxSize * 1024;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxBytes) {
                break;
            }
            if (quality > 30) {
                quality -= 10;
            } else if (bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                bitmap.recycle();
                bitmap = smaller;
            } else {
                break;
            }
        }
        bitmap.recycle();
        if (!outFolder.isDirectory() && !outFolder.mkdirs()) {
            throw new IOException("cannot create " + outFolder);
        }
        String name = image.getName();
        int dot = name.lastIndexOf('.');
        File result = new File(outFolder, "compress_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        FileOutputStream file = new FileOutputStream(result);
        try {
            out.writeTo(file);
        } finally {
            file.close();
        }
        return result;
    }
}
