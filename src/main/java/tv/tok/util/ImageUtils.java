/*
 * Reads a picture's EXIF orientation through the content resolver and turns it into a clockwise
 * rotation. Any failure, or a stream the resolver cannot open, yields null rather than an
 * exception, and the stream is always closed.
 */
package tv.tok.util;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

/**
 * Reads picture metadata.
 */
public class ImageUtils {
    public static class ImageInfo {
        /** Clockwise degrees the picture must be turned to stand upright. */
        public int rotation;
    }

    /** Null when the picture cannot be read. */
    public static ImageInfo readInfo(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, which is treated as an unreadable picture.
            if (in == null) {
                return null;
            }
            // A missing orientation tag counts as normal, which maps to rotation 0.
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            ImageInfo info = new ImageInfo();
            // Only the three plain rotations map to degrees; every other value, including mirrored
            // ones, gives 0.
            info.rotation = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after the early returns too; closeQuietly skips the null stream.
            FileUtils.closeQuietly(in);
        }
    }
}
