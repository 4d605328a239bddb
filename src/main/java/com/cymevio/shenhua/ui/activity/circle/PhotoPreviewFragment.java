/*
 * Shows one photo of a paged preview with a page indicator, double-tap zoom, tap to close the
 * activity and long-press to save. initView reads the factory arguments and binds the views. It
 * then either draws a locally cached JPEG named by the URL's hash, or shows the spinner and loads
 * a thumbnail into photoView and then a 600x600 image into largePhotoView, swapping which one is
 * visible as each arrives. A long press asks for confirmation and passes a storage permission
 * request to PhotoPermissionHelper, while saveImage resolves the cached file on an IO thread and
 * reports back on the main thread. onDestroyView cancels pending loads and any save before the
 * views are unbound.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.circularprogressbar.CircularProgressBar;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.FileUtil;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.NetworkHelper;
import com.cymevio.shenhua.util.ToastUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A simple {@link Fragment} subclass.
 * 图片预览界面
 */
public class PhotoPreviewFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in initView, so both sides must use the
     * same key for each value.
     */
    public static String ARG_URL = "photo_url";
    public static String ARG_THUMB = "photo_thumb";
    public static String ARG_SHOW_CURRENT_INDEX = "photo_show_current_index";
    public static String ARG_SHOW_ALL_COUNT = "photo_show_all_count";
    public static String ARG_DOWNLOAD_SWITCH = "photo_download_switch";

    /**
     * initView replaces this default with the ARG_URL argument before anything reads it; the value
     * drives the cache file name, both image requests and the save.
     */
    private String url = "";

    private String thumbUrl;
    /**
     * Zero-based: initView shows it plus one, so index 2 with a total of 5 reads as page 3 of 5
     * through R.string.page_index.
     */
    private int currentIndex = 0;

    @Bind(R.id.pager_indicator)
    TextView mPagerIndicator;
    /**
     * Holds the cached file or the thumbnail, and is hidden once the large image has loaded.
     */
    @Bind(R.id.image)
    @NonNull
    PhotoView photoView;
    /**
     * Receives the 600x600, quality 30 request from loadLargeImage and becomes the visible view
     * when it succeeds.
     */
    @Bind(R.id.large)
    @NonNull
    PhotoView largePhotoView;
    /**
     * the circle progress bar
     */
    @Bind(R.id.loading_progress)
    @NonNull
    CircularProgressBar mProgressbar;

    /**
     * Created in initView and shown only by saveImage; it cannot be cancelled, so it stays up
     * until onImageSaved, onSaveError or onDestroyView dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Kept so onDestroyView can unsubscribe an unfinished save, after which neither result
     * callback runs.
     */
    private Subscription saveSubscription;

    /**
     * Built by NetworkHelper with progressListener attached, and used for the cached-file path and
     * for redrawing a saved file; the network loads go through the shared Picasso.with instance
     * instead.
     */
    private Picasso picasso;

    /**
     * 网络图片加载进度时的回调
     */
    private NetworkHelper.ProgressListener progressListener =
            new NetworkHelper.ProgressListener() {
                // Receives 0 to 100 but only logs the value on the UI thread; it does not move
                // mProgressbar.
                @Override
                public void onProgress(@IntRange(from = 0, to = 100) final int percent) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("--/////-----", "percent:" + percent);
                        }
                    });
                }
            };
    /**
     * Comes from ARG_DOWNLOAD_SWITCH and is true when that key is absent.
     */
    private boolean downloadEnabled;

    public PhotoPreviewFragment() {
        // Required empty public constructor
    }

    /**
     * create new fragment instance
     *
     * @param url   photo url
     * @param index item index
     * @return PhotoPreviewFragment
     */
    public static PhotoPreviewFragment newInstance(String url, String thumbUrl, int index, int countTotal) {
        // Leaves ARG_DOWNLOAD_SWITCH unset, so initView reads downloadEnabled as true.
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();

        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_THUMB, thumbUrl);
        args.putInt(ARG_SHOW_CURRENT_INDEX, index);
        args.putInt(ARG_SHOW_ALL_COUNT, countTotal);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * create new fragment instance
     *
     * @param url   photo url
     * @param index item index
     * @return PhotoPreviewFragment
     */
    public static PhotoPreviewFragment newInstance(String url, String thumbUrl, int index, int countTotal, boolean downloadEnabled) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();

        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_THUMB, thumbUrl);
        args.putInt(ARG_SHOW_CURRENT_INDEX, index);
        args.putInt(ARG_SHOW_ALL_COUNT, countTotal);
        args.putBoolean(ARG_DOWNLOAD_SWITCH, downloadEnabled);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.viewpager_item_photo_preview;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // getArguments must not be null here, so the fragment has to be made by a newInstance
        // overload and not by the bare constructor.
        Bundle bundle = getArguments();
        url = bundle.getString(ARG_URL);
        thumbUrl = bundle.getString(ARG_THUMB);
        currentIndex = bundle.getInt(ARG_SHOW_CURRENT_INDEX, 0);
        int countTotal = bundle.getInt(ARG_SHOW_ALL_COUNT, 0);
        this.downloadEnabled = bundle.getBoolean(ARG_DOWNLOAD_SWITCH, true);

        // The arguments are read first and the views are bound next; every view use below depends
        // on these fields being set.
        ButterKnife.bind(this, view);

        //add the page num indicator  显示第几页
        mPagerIndicator.setText(getString(R.string.page_index, currentIndex + 1, countTotal));
        //create a progress dialog when download photo
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在玩命保存...");
        progressDialog.setCancelable(false);

        //create a picasso that reports the loading progress
        picasso = NetworkHelper.createPicasso(activity, progressListener);


        //进行加载缩略图
        if (FileUtil.exists(FileUtil.IMAGE_DIR, Math.abs(url.hashCode()) + ".jpeg")) {
            final File file = FileUtil.getFile(Math.abs(url.hashCode()) + ".jpeg");

            // Skips reading and writing Picasso's memory cache, decodes as RGB_565 (2 bytes per
            // pixel instead of 4) and crops to photoView's size. Both outcomes start the
            // transition on both views, so a failed decode still lets the transition run.
            picasso.load(file).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).noFade().fit()
                    .config(Bitmap.Config.RGB_565).centerCrop().into(photoView, new Callback() {
                @Override
                public void onSuccess() {
                    startTransitionOnDraw(photoView);
                    startTransitionOnDraw(largePhotoView);
                }

                @Override
                public void onError() {
                    startTransitionOnDraw(photoView);
                    startTransitionOnDraw(largePhotoView);
                }
            });
            // On this path largePhotoView gets no image, and the spinner is hidden at once without
            // waiting for the file load.
            mProgressbar.setVisibility(View.GONE);

        } else {
            mProgressbar.setVisibility(View.VISIBLE);
            // A thumbnail is fetched only while largePhotoView is not yet visible.
            if (largePhotoView.getVisibility() != View.VISIBLE) {
                loadThumbnail();
            }
        }
        if (!downloadEnabled) {

        }


        // Caps zoom at 4x; ZoomDoubleTapListener toggles between this maximum and the minimum
        // scale.
        photoView.setMaximumScale(4f);
        photoView.setOnDoubleTapListener(new ZoomDoubleTapListener(((PhotoViewAttacher) photoView.getIPhotoViewImplementation())));
        photoView.setOnPhotoTapListener(new TapExitListener());
        photoView.setOnLongClickListener(new SaveLongClickListener());

        largePhotoView.setMaximumScale(4f);
        largePhotoView.setOnDoubleTapListener(new ZoomDoubleTapListener(((PhotoViewAttacher) largePhotoView.getIPhotoViewImplementation())));
        largePhotoView.setOnPhotoTapListener(new TapExitListener());
        largePhotoView.setOnLongClickListener(new SaveLongClickListener());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * 加载缩略图
     */
    private void loadThumbnail() {
        // An empty thumbnail URL, or one ImageLoader2 does not accept as a thumbnail URL, goes
        // straight to the large image.
        if (TextUtils.isEmpty(thumbUrl) || !ImageLoader2.isThumbUrl(thumbUrl)) {
            loadLargeImage();
        } else {

            String[] values = parseImageParams(thumbUrl);
            int w, h, q;
            // Integer.valueOf throws on a null entry or non-numeric text, and the catch below then
            // loads the large image with no thumbnail.
            try {
                w = Integer.valueOf(values[0]);
                h = Integer.valueOf(values[1]);
                q = Integer.valueOf(values[2]);

                // Reuses the thumbnail's w, h and q but builds the request from url, not thumbUrl;
                // the placeholder shows until the load finishes.
                Picasso.with(ClubApp.getInstance().getAppContext()).load(ImageLoader2.buildThumbnailUrl(url, w, h, q))
                        .noFade().fit().placeholder(R.drawable.slidingmenu_user_icon).into(photoView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Success and failure both reveal photoView and then call loadLargeImage,
                        // so the large request starts only after the thumbnail attempt settles.
                        photoView.setVisibility(View.VISIBLE);
                        largePhotoView.setVisibility(View.INVISIBLE);
                        startTransitionOnDraw(photoView);
                        loadLargeImage();
                    }

                    @Override
                    public void onError() {
                        photoView.setVisibility(View.VISIBLE);
                        largePhotoView.setVisibility(View.INVISIBLE);
                        startTransitionOnDraw(photoView);
                        loadLargeImage();
                    }
                });

            } catch (Exception e) {
                loadLargeImage();
            }

        }
    }

    /**
     * 加载大图
     */
    private void loadLargeImage() {
        // Always requests a 600x600, quality 30 variant of url through buildThumbnailUrl.
        Picasso.with(ClubApp.getInstance().getAppContext()).load(ImageLoader2.buildThumbnailUrl(url, 600, 600, 30)).noFade().fit().into(largePhotoView, new Callback() {
            @Override
            public void onSuccess() {
                // These null checks cover callbacks that arrive after onDestroyView, when unbind
                // has already cleared the fields.
                if (mProgressbar != null)
                    mProgressbar.setVisibility(View.GONE);
                if (photoView != null)
                    photoView.setVisibility(View.GONE);
                if (largePhotoView != null)
                    largePhotoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                if (mProgressbar != null)
                    mProgressbar.setVisibility(View.GONE);

                // On failure photoView keeps whatever thumbnail it had; only the spinner is
                // hidden.
                ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.load_net_image_failed), 0);
            }
        });
    }

    /**
     * Takes the text after "imageView2/3/", splits it on "/", remembers the last key seen among w,
     * h and q, and stores the next integer under that key. For example,
     * "...?imageView2/3/w/200/h/150/q/80" gives ["200","150","80"]. Absent keys leave null
     * entries, and a number before any key raises a NullPointerException that loadThumbnail's
     * catch turns into a plain large-image load.
     */
    private String[] parseImageParams(String thumbUrl) {
        String prefix = "imageView2/3/";
        int nwPos = thumbUrl.indexOf(prefix);
        thumbUrl = thumbUrl.substring(nwPos + prefix.length(), thumbUrl.length());
        String[] values = thumbUrl.split("/");
        String attr = null;
        String[] result = new String[3];
        for (String temp : values) {
            if (temp.equals("w") || temp.equals("h") || temp.equals("q")) {
                attr = temp;
            } else if (temp.matches("^-?\\d+$")) {//值
                if (attr.equals("w")) {//宽
                    result[0] = temp;
                } else if (attr.equals("h")) {//高
                    result[1] = temp;
                } else if (attr.equals("q")) {//质量
                    result[2] = temp;
                }
            }
        }
        return result;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending loads on both views in the shared Picasso, and on photoView in the
        // fragment's own Picasso, before unbind clears the fields these calls use.
        Picasso.with(getContext()).cancelRequest(photoView);
        Picasso.with(getContext()).cancelRequest(largePhotoView);

        if (picasso != null && photoView != null) {
            picasso.cancelRequest(photoView);
        }
        // Unsubscribing keeps onImageSaved and onSaveError from running against a destroyed view.
        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
            saveSubscription = null;
        }
        // A dialog still showing is dismissed so it does not outlive the view.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        progressListener = null;
        ButterKnife.unbind(this);
    }

    /**
     * 点击小图时，点击退出功能
     */
    private class TapExitListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            // A single tap on either photo view closes the whole host activity, not just this
            // page.
            activity.finish();
        }
    }

    /**
     * click to zoom pictures
     */
    private class ZoomDoubleTapListener extends DefaultOnDoubleTapListener {
        private PhotoViewAttacher attacher;

        public ZoomDoubleTapListener(PhotoViewAttacher photoViewAttacher) {
            super(photoViewAttacher);
            attacher = photoViewAttacher;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (attacher == null) {
                return false;
            }
            // An ArrayIndexOutOfBoundsException from the scale calls is ignored, and the double
            // tap is still reported as handled.
            try {
                float scale = attacher.getScale();
                float x = e.getX();
                float y = e.getY();
                // For example, with a maximum of 4, a double tap at scale 1 animates to 4 around
                // the tap point, and a double tap at 4 animates back to the minimum.
                if (scale < attacher.getMaximumScale()) {
                    attacher.setScale(attacher.getMaximumScale(), x, y, true);
                } else {
                    attacher.setScale(attacher.getMinimumScale(), x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException e1) {
            }
            return true;
        }
    }

    /**
     * save photo
     */
    void saveImage() {
        // The dialog is shown before subscribing, and since it cannot be cancelled it blocks input
        // until a result callback dismisses it.
        progressDialog.show();

        // The file is resolved on the IO scheduler through getCachedFileObservable, and the result
        // or error is delivered on the main thread, where views and toasts may be touched.
        saveSubscription = Observable.just(url).subscribeOn(Schedulers.io())
                .flatMap(PhotoPreviewFragment::getCachedFileObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onImageSaved,
                        this::onSaveError);
    }

    /**
     * Static and free of fragment state, so it can run on the IO thread; it uses the same
     * hash-based name as initView's cache check.
     */
    static Observable<File> getCachedFileObservable(String url) {
        return Observable.just(FileUtil.getCachedFile(url, Math.abs(url.hashCode()) + ".jpeg"));
    }

    /**
     * A null file only dismisses the dialog and shows the failure toast. A file gets the success
     * toast, a MediaStore insert, a media-scan broadcast and a redraw into photoView.
     */
    void onImageSaved(File file) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        try {
            if (file != null) {
                ToastUtil.showToast(getString(R.string.load_image_success));

                // The file is saved by now: what insertImage throws (FileNotFoundException or a
                // runtime failure) is absorbed below, so it is not reported as a failed save.
                MediaStore.Images.Media.insertImage(ClubApp.getInstance().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                // let the media scanner pick up the saved file
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } else {
                ToastUtil.showToast(getString(R.string.load_image_failed));

                if (isAdded()) {
                }
            }

            // Redraws photoView from the saved file with the same no-memory-cache, RGB_565,
            // center-crop settings as the cached path in initView.
            if (file != null && photoView != null) {
                picasso.load(file).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).noFade().fit()
                        .config(Bitmap.Config.RGB_565).centerCrop().into(photoView);
            }
        } catch (FileNotFoundException | RuntimeException e) {
        }
    }

    /**
     * The toast is shown only while the fragment is attached, because getString needs an attached
     * fragment.
     */
    void onSaveError(Throwable throwable) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (isAdded()) {
            ToastUtil.showToast(getString(R.string.load_image_failed));
        }
    }

    /**
     * The listener removes itself on its first call, so each call fires once, just before the
     * view's next draw. Returning true lets that frame draw, and below API 21 the listener does
     * nothing but remove itself.
     */
    public void startTransitionOnDraw(final View view) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (Build.VERSION.SDK_INT >= 21) {
                    startPostponedEnterTransition();
                }
                return true;
            }
        });
    }

    /**
     * 长按保存图片
     */
    private class SaveLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Nothing is saved without confirmation: the positive button asks
            // PhotoPermissionHelper for storage permission, and the negative button only closes.
            // setCancelable(false) stops back presses and outside touches from dismissing the
            // dialog.
            new AlertDialog.Builder(activity).setMessage("保存当前图片?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PhotoPermissionHelper.requestStoragePermissions(PhotoPreviewFragment.this);
                        }
                    }).setNegativeButton("取消", null).setCancelable(false)
                    .create().show();
            // Returning true consumes the long press so it is not also handled as a click.
            return true;
        }
    }

    /**
     * The rationale, denial and never-ask-again callbacks all show the same alert text.
     */
    void showPermissionRationale(PermissionRequest request) {
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.video_load_request_permisson));
    }

    void onPermissionDenied() {
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.video_load_request_permisson));
    }

    void onPermissionNeverAskAgain() {
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.video_load_request_permisson));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on to PhotoPermissionHelper after the base
        // class has handled them.
        PhotoPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
