package com.cymevio.shenhua.image;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.cymevio.shenhua.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 简单的图片加载器
 *
 */
public class BoxingImageLoader implements IBoxingMediaLoader {

    // 外部存储根目录
    public static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    @Override
    public void displayThumbnail(@NonNull ImageView imageView, @NonNull String absPath, int width, int height) {
        // Logs every requested path at info level.
        Log.i("absPath", "displayThumbnail: " + absPath);
        String url = "file" + "://" + absPath;
        // The catches cover opening the thumbnail stream and substring calls on paths without a
        // "/" or ".", for example "clip" or "/DCIM/clip"; these failures are swallowed and the
        // view keeps its previous image.
        try {
            if (absPath.endsWith("")||absPath.endsWith("")) {
                displayVideoThumbnail(imageView, absPath, width, height);
            } else {
                //普通图片使用picasso加载
                Picasso.with(imageView.getContext()).load(url).placeholder(R.drawable.slidingmenu_user_icon).onlyScaleDown().resize(width, height).into(imageView);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException  e) {
        }
    }

    @Override
    public void displayRaw(@NonNull ImageView imageView, @NonNull String absPath, int width, int height, final IBoxingCallback listener) {
        String url = "file" + "://" + absPath;
        RequestCreator request = Picasso.with(imageView.getContext()).load(url);
        //加载前先按显示尺寸压缩图片,避免OOM
        if (width > 0 && height > 0) {
            request.transform(new ThumbnailTransformation(width, height));
        }
        request.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // The listener may be null; Picasso's onError gives no exception, so onFail
                // receives null.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onFail(null);
                }
            }
        });
    }

    /**
     * @param imageView 相册时，如果是视频文件，需要拿到视频文件的| 第一帧 |显示
     * @param absPath   文件路径
     * @param width     Thumb的显示宽
     * @param height    Thumb的显示高
     * @throws IOException
     * @throws IndexOutOfBoundsException
     */
    private void displayVideoThumbnail(@NonNull ImageView imageView, @NonNull String absPath, int width, int height) throws IOException, IndexOutOfBoundsException {
        int hasPermission = ContextCompat.checkSelfPermission(imageView.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        //如果拿不到读写sdCard的权限,就调用系统Api转成Bitmap展示,如果拿得到,就将展示结果保存to sdCard
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(absPath, MediaStore.Images.Thumbnails.MINI_KIND);
            imageView.setImageBitmap(videoThumbnail);
        } else {
            // fileName keeps its leading slash, so "/sdcard/DCIM/a.mp4" becomes "/a.mp4", then
            // "/a" + ".jpg"; File(parent, child) still resolves that child to thumbRoot/a.jpg.
            String fileName = absPath.substring(absPath.lastIndexOf("/"), absPath.length());
            File thumbRoot = new File(storageRoot + File.separator + "clubapp" + File.separator + "videoThumb");
            // The result of mkdirs is ignored; it returns false when the folder already exists.
            thumbRoot.mkdirs();
            //将视频文件的扩展名替换为.jpg作为缩略图文件名
            File thumbFile = new File(thumbRoot, fileName.substring(0, fileName.lastIndexOf("."))  +".jpg");
            // A zero-length file counts as missing, and opening a FileOutputStream creates an
            // empty file at once, so an interrupted earlier write is redone on the next call.
            if (!thumbFile.exists() || thumbFile.length() == 0) {
                Observable.just(new FileOutputStream(thumbFile))
                        .subscribeOn(Schedulers.io())
                        .flatMap(ThumbnailSaveFunc.create(absPath))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ImageViewBitmapAction.forView(imageView), ErrorLogAction.getInstance());
            } else {
                // A cached thumbnail is decoded on the calling thread.
                imageView.setImageBitmap(BitmapFactory.decodeFile(thumbFile.getAbsolutePath()));
            }

        }
    }

    static void handleError(Throwable throwable) {
    }

    /**
     * Extracts a MINI_KIND frame, writes it to the stream as a JPEG at quality 100, and emits the
     * same bitmap downstream to ImageViewBitmapAction.
     */
    private static Observable createThumbnailObservable(@NonNull String absPath, FileOutputStream fileOutputStream) {
        Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(absPath, MediaStore.Images.Thumbnails.MINI_KIND);
        videoThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        return Observable.just(videoThumbnail);
    }

    private static void setBitmapIfPresent(@NonNull ImageView imageView, Bitmap bitmap) {
        // A null bitmap is ignored and the view keeps its current image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Raw Action1 subscriber; it casts each emitted item to Bitmap and sets it on the view it was
     * created for.
     */
    private static final class ImageViewBitmapAction implements Action1 {
        private final ImageView imageView;

        private ImageViewBitmapAction(ImageView imageView) {
            this.imageView = imageView;
        }

        public static Action1 forView(ImageView imageView) {
            return new ImageViewBitmapAction(imageView);
        }

        @Override
        public void call(Object o) {
            setBitmapIfPresent(imageView, (Bitmap) o);
        }
    }

    /**
     * One shared error subscriber; it casts each emitted item to Throwable and passes it to
     * handleError.
     */
    private static final class ErrorLogAction implements Action1 {
        //错误回调的单例
        private static final ErrorLogAction INSTANCE = new ErrorLogAction();

        private ErrorLogAction() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            handleError((Throwable) o);
        }
    }

    /**
     * Raw Func1 for flatMap; it receives the opened FileOutputStream and returns the observable
     * that writes and emits the thumbnail for absPath.
     */
    private static final class ThumbnailSaveFunc implements Func1 {
        private final String absPath;

        private ThumbnailSaveFunc(String absPath) {
            this.absPath = absPath;
        }

        public static Func1 create(String absPath) {
            return new ThumbnailSaveFunc(absPath);
        }

        @Override
        public Object call(Object o) {
            return createThumbnailObservable(absPath, (FileOutputStream) o);
        }
    }

    @SuppressWarnings("WeakerAccess")
    private class ThumbnailTransformation implements Transformation {

        private final int targetWidth;
        private final int targetHeight;

        ThumbnailTransformation(int targetWidth, int targetHeight) {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width;
            int height;
            if (source.getWidth() > source.getHeight()) {
                width = targetWidth;
                height = (int) (((double) source.getHeight()) / ((double) source.getWidth()) * width);
            } else {
                height = targetHeight;
                width = (int) (((double) source.getWidth()) / ((double) source.getHeight()) * height);
            }
            Bitmap result = Bitmap.createScaledBitmap(source, width, height, false);
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            return targetWidth + "" + targetHeight;
        }
    }
}
