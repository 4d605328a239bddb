package com.cymevio.shenhua.ui.util.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from local files into ImageViews for the image picker.
 *
 * Files are decoded on a pool of worker threads, shrunk to about the view's size, and kept in a
 * memory cache of an eighth of the heap. An ImageView reused for another path before its picture
 * arrives gets only the picture of its latest path.
 */
public class ImageLoader {

    /**
     * The order queued loads run in: first queued, first loaded.
     */
    public enum Type {
        FIFO
    }

    /**
     * Used when a view has no size yet.
     */
    private static final int FALLBACK_SIZE = 200;

    private final ExecutorService executor;
    private final LruCache<String, Bitmap> cache;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(int threadCount, Type type) {
        executor = Executors.newFixedThreadPool(threadCount);
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void displayImage(final String path, final ImageView imageView) {
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        final int width = imageView.getWidth() > 0 ? imageView.getWidth() : FALLBACK_SIZE;
        final int height = imageView.getHeight() > 0 ? imageView.getHeight() : FALLBACK_SIZE;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, width, height);
                if (bitmap == null) {
                    return;
                }
                cache.put(path, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Decodes the file at path at the largest power-of-two reduction that still covers width x
     * height; null if it is no picture.
     */
    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Stops loading and frees the cached pictures; the loader is not used afterwards.
     */
    public void release() {
        executor.shutdownNow();
        cache.evictAll();
    }
}
