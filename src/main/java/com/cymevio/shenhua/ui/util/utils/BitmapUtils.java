/*
 * Loads, resizes, rotates and saves bitmaps, and works out view, screen and storage sizes and
 * paths. loadScaledBitmap first reads only the image bounds, then picks a sample factor with
 * calculateInSampleSize, decodes the image, and corrects its orientation with getExifRotation and
 * rotateBitmap. createImageUri builds timestamped names inside getImageDirectory, which first
 * makes sure getAppDirectory exists under external storage. getViewSize tries, in order, the
 * measured size, the layout params, the reflected max size and the screen size.
 */
package com.cymevio.shenhua.ui.util.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述: 位图处理工具类
 */
public class BitmapUtils {

    /**
     * 使用指定的宽高加载图片防止OOM
     *
     * @param tufPath 图片路径
     * @param width   期望的宽度
     * @param height  期望的高度
     */
    public static Bitmap loadScaledBitmap(String tufPath, int width, int height) {
        // 先只解析原图的宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding, the first decodeFile returns no bitmap but fills outWidth and
        // outHeight, which calculateInSampleSize then reads.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(tufPath, options);

        // 根据原图的大小和期望加载的大小判断缩小的比例
        options.inSampleSize = calculateInSampleSize(options, width, height);
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so it halves memory but
        // drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // This must be reset, or the second decode would again produce no pixels.
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(tufPath, options);

        // 根据Exif数据对图片进行旋转(相机拍摄时可能会进行旋转，但是解析时未带入此信息，所以需要在解析后进行纠正)
        if (bitmap != null) {
            // exif表示图片的一些额外信息(尤其是相机拍摄时)
            int rotateAngle = getExifRotation(tufPath);
            // A 90 or 270 degree angle swaps the result's width and height, so the returned shape
            // can differ from the requested width and height.
            bitmap = rotateBitmap(rotateAngle, bitmap);
        }

        // Null when the file is missing or cannot be decoded; the rotation step is then skipped.
        return bitmap;
    }

    /**
     * 根据期望加载的长宽获得缩小倍数
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int requestWidth, int requestHeight) {
        int inSampleSize = 1;
        // 原始图片的尺寸
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;

        // Shrinks only when both sides exceed the request. If either side is already small enough,
        // the factor stays 1 and the image decodes at full size.
        if (originalWidth > requestWidth && originalHeight > requestHeight) {
            int widthTarget = requestWidth;
            int heightTarget = requestHeight;

            // Each side's ratio is rounded and the larger one wins. For 4000x3000 requested at
            // 1000x800 this gives max(4, round(3.75)=4) = 4, which decodes to about 1000x750. The
            // decoder rounds the factor down to a power of two, so 3 acts as 2.
            inSampleSize = Math.max(Math.round((float) originalWidth / widthTarget), Math.round((float) originalHeight / heightTarget));
        }

        return inSampleSize;
    }

    /**
     * 根据实际宽高缩放图片
     *
     * @param bitmap
     * @param width  实际宽度值(一般为ImageView的宽度)
     * @param height 实际高度值(一般为ImageView的高度)
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept. For example, 200x100
        // scaled to 100x100 uses factors 0.5 and 1.0.
        matrix.postScale((float) width / originalWidth, (float) height / originalHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);
    }

    /**
     * 获取View的宽高，取不到时依次使用布局参数、最大宽高和屏幕宽高
     *
     * @param view 目标View
     * @return {宽, 高}
     */
    public static int[] getViewSize(View view) {
        int width = 0;
        int height = 0;
        DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A wrap-content width does not come from getWidth; it goes straight to the fallbacks.
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = 0;
        } else {
            width = view.getWidth();
        }
        if (width <= 0) {
            // A fixed layout size is used as is. MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay
            // non-positive and fall through to the next step.
            width = layoutParams.width;
        }

        if (width <= 0) {
            // Only an ImageView declares this field; any other view yields 0 and ends up with the
            // screen width.
            width = getReflectedFieldValue(view, "mMaxWidth");
        }
        if (width <= 0) {
            // Example: a wrap-content ImageView with no max width, before layout, ends here with
            // the screen width in pixels.
            width = displayMetrics.widthPixels;
        }

        // Height follows the same chain as width.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = 0;
        } else {
            height = view.getHeight();
        }
        if (height <= 0) {
            height = layoutParams.height;
        }
        if (height <= 0) {
            height = getReflectedFieldValue(view, "mMaxHeight");
        }
        if (height <= 0) {
            height = displayMetrics.heightPixels;
        }
        return new int[]{width, height};
    }

    /***
     * 通过反射获取imageview的某个属性值
     *
     * @param object    目标ImageView
     * @param fieldName 属性名
     * @return 属性值，无效时为0
     */
    public static int getReflectedFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            // The field is looked up on ImageView whatever the object's class. A non-ImageView
            // object makes field.get throw, which is caught, so the result is 0.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            // Zero, negative values and Integer.MAX_VALUE all count as no limit and give 0.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
                Log.e("TAG", value + "");
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 根据日期统一生成名字
     *
     * @return
     */
    public static Uri createImageUri() {
        String imageDirPath = getImageDirectory();
        // Names have one-second resolution, so two calls within the same second give the same
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());

        Uri uri = Uri.fromFile(new File(imageDirPath + File.separator + "ST_" + timeStamp + ".jpg"));
        return uri;
    }

    /** 获取图片目录。 */
    public static String getImageDirectory() {
        // mkdir creates only one level, so getAppDirectory runs first to create the parent
        // directory.
        File imageFile = new File(getAppDirectory(), "image");
        if (!imageFile.exists()) {
            imageFile.mkdir();
        }
        return imageFile.getAbsolutePath();
    }

    /** 获取app主目录 */
    public static String getAppDirectory() {
        String externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File shenhuaDir = new File(externalDirPath, "shenhua");
        if (!shenhuaDir.exists()) {
            shenhuaDir.mkdir();
        }
        return shenhuaDir.getAbsolutePath();
    }

    /**
     * 获取视频的帧图片
     */
    public static Bitmap getVideoFrame(@NonNull String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(path);
            // The no-argument call returns a frame the retriever chooses, or null if it has none.
            // A bad path throws from setDataSource, and the finally block still releases the
            // retriever.
            bitmap = metadataRetriever.getFrameAtTime();
        } finally {
            try {
                metadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 将图片保存到指定文件
     *
     * @param bitmap
     */
    public static File saveBitmapToFile(@NonNull Bitmap bitmap, String _file) {
        FileOutputStream outputStream = null;
        File file = null;
        try {
            // Creates the shenhua directory under external storage, no matter where _file points.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shenhua/";
            File dirs = new File(path);
            if (!dirs.exists())
                dirs.mkdirs();

            file = new File(_file);
            try {
                // An existing file is not treated as an error; the stream opened below truncates
                // and overwrites it.
                if (!file.createNewFile()) {
                    // 文件已存在
                    System.out.println("File already exists");
                }
            } catch (IOException e) {
                System.out.println(e);
            }
            outputStream = new FileOutputStream(file);
            if (bitmap == null) {
                // Returning here still runs the finally block, which leaves an empty file on disk.
                return file;
            }
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when _file is null or the file cannot be opened or written. A non-null result does not mean the bytes were written.
        return file;
    }

    /**
     * 获取exif里的旋转信息
     *
     * @param imagePath 照片的路径
     */
    public static int getExifRotation(String imagePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // A missing tag reads as ORIENTATION_NORMAL.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Normal, mirrored and transposed orientations all give 0, so flips are not
                // corrected.
                default:
                    break;
            }
        } catch (IOException e) {
            // An unreadable file also gives 0.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 根据旋转角度纠正图片，返回纠正的图片
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // createBitmap shifts the rotated result so that it fits the rotated bounds. With angle 0
        // the result may be the same object as the input.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 兼容版本下获取屏幕宽高
     * @param display
     * @return
     */
    public static Point getDisplaySize (Display display) {
        Point size = new Point();
        // getSize exists from API 13 on; older releases fall back to the deprecated width and
        // height getters.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            int width = display.getWidth();
            int height = display.getHeight();
            size = new Point(width, height);

        }
        return size;
    }

}
