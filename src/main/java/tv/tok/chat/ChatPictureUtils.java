package tv.tok.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import tv.tok.util.FileUtils;

/**
 * Makes the small JPEG preview that travels with a picture message.
 */
public class ChatPictureUtils {
    /**
     * Scales the picture so its longer side is at most maxSize (by powers of two) and encodes it at quality 70;
     * null when it cannot be read.
     */
    public static byte[] createPreview(Context context, Uri uri, int width, int height, int maxSize) {
        int sampleSize = 1;
        while (maxSize > 0 && Math.max(width, height) / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            bitmap.recycle();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            FileUtils.closeQuietly(in);
        }
    }
}
