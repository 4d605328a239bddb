package com.cymevio.shenhua.ui.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.ConfigEntity;
import com.cymevio.shenhua.entity.MessageEntity;
import com.cymevio.shenhua.entity.SplashAdEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Launcher screen. While the logo shows, the club config, the start picture and the unread count
 * are requested. The start picture is saved to a file when it arrives and shown from that file on
 * the next start, with a countdown, a skip button and a click-through to its page. Then
 * MainActivity opens with the config list and the unread flag.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Extra under which MainActivity receives the config list; without it MainActivity fetches
     * the config itself.
     */
    public static final String configsExtra = "configs_extra";

    /**
     * intent_type of the page opened from the advert: its back button leads to MainActivity.
     */
    public static final int openMode = 1;

    /**
     * How long the logo shows before the advert, and how many seconds the advert runs.
     */
    private static final long LOGO_MILLIS = 1000;
    private static final int AD_SECONDS = 3;

    private static final String adPictureKey = "splash_ad_picture";
    private static final String adClickKey = "splash_ad_click";

    private ImageView adImage;
    private TextView skipText;

    private ArrayList<ConfigEntity> configList;
    private boolean showRedOval;
    /**
     * Click target of the picture on screen, read with the picture so that both belong to the
     * same advert.
     */
    private String adClickUrl;
    private Subscription countdown;
    /**
     * Picasso keeps targets weakly, so the one loading the next picture is held here.
     */
    private PictureTarget pictureTarget;
    private boolean leaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loadConfigs();
        loadAdInfo();
        loadUnreadState();
        adImage.postDelayed(SplashRunnable.create(this), LOGO_MILLIS);
    }

    @Override
    protected void initHeader() {
        setCommonGone();
    }

    @Override
    protected void initWidget() {
        adImage = (ImageView) findViewById(R.id.splash_ad_image);
        skipText = (TextView) findViewById(R.id.splash_skip);
    }

    @Override
    protected void setWidgetState() {
        RxView.clicks(skipText).subscribe(SplashVoidCallback.create(this), SplashThrowableHandler.getInstance());
        RxView.clicks(adImage).subscribe(SplashAdClickCallback.create(this), SplashAdErrorHandler.getInstance());
    }

    private void loadConfigs() {
        RetrofitClient.getInstance().getUnionService().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(SplashListCallback.create(this), SplashConfigErrorHandler.getInstance());
    }

    private void loadAdInfo() {
        RetrofitClient.getInstance().getUnionService().getAdInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(SplashAdCallback.create(this), SplashAdErrorHandler.getInstance());
    }

    /**
     * Asked only for a logged-in user; otherwise the tab shows no red dot.
     */
    private void loadUnreadState() {
        if (UserManager2.getInstance().isLoggedIn()) {
            RetrofitClient.getInstance().getSystemService()
                    .getMessageCount(UserManager2.getInstance().getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(SplashMessageCallback.create(this), SplashMessageErrorCallback.create(this));
        }
    }

    /**
     * Keeps the list for MainActivity and applies each entry now.
     */
    void onConfigsLoaded(List list) {
        configList = new ArrayList<ConfigEntity>(list);
        Observable.from(configList).subscribe(SplashConfigCallback.getInstance(), SplashConfigErrorHandler.getInstance());
    }

    /**
     * The config keys are applied as MainActivity applies them.
     */
    static void applyConfig(ConfigEntity configEntity) {
        MainActivity.applyConfig(configEntity);
    }

    /**
     * A failed config request leaves the list null, so MainActivity requests it again.
     */
    static void ignoreConfigError(Throwable throwable) {
    }

    static void ignoreAdError(Throwable throwable) {
    }

    static void ignoreSkipError(Throwable throwable) {
    }

    /**
     * The red dot shows, as on the main screen, when the answer is a success with unread replies
     * or notices.
     */
    void updateUnreadState(MessageEntity entity) {
        showRedOval = entity.oper_code == 1 && entity.data != null
                && (entity.data.unreadCount > 0 || entity.data.notice > 0);
    }

    void onMessageError(Throwable throwable) {
        showRedOval = false;
    }

    /**
     * Stores the advert for the next start. Without a picture the saved advert is dropped, so
     * none shows next time.
     */
    void loadAdPicture(SplashAdEntity entity) {
        File file = adFile();
        if (entity == null || TextUtils.isEmpty(entity.urlPicture)) {
            file.delete();
            PrefUtil.putPref(adPictureKey, "");
            PrefUtil.putPref(adClickKey, "");
            return;
        }
        if (entity.urlPicture.equals(PrefUtil.getPref(adPictureKey, "")) && file.exists()) {
            PrefUtil.putPref(adClickKey, entity.urlClick == null ? "" : entity.urlClick);
            return;
        }
        pictureTarget = new PictureTarget(file);
        pictureTarget.pictureUrl = entity.urlPicture;
        pictureTarget.clickUrl = entity.urlClick == null ? "" : entity.urlClick;
        Picasso.with(this).load(entity.urlPicture).into(pictureTarget);
    }

    private File adFile() {
        return new File(getFilesDir(), "splash_ad.jpg");
    }

    /**
     * Shows the saved advert, or goes on to the main screen when there is none.
     */
    void showAd() {
        if (leaving) {
            return;
        }
        final File file = adFile();
        if (!file.exists()) {
            openMain();
            return;
        }
        adClickUrl = PrefUtil.getPref(adClickKey, "");
        Observable.just(file.getAbsolutePath())
                .map(BitmapFactory::decodeFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::displayAd, SplashLoadErrorCallback.create(this));
    }

    /**
     * A picture that cannot be read is skipped like a missing one.
     */
    void ignoreLoadError(Throwable throwable) {
        openMain();
    }

    private void displayAd(Bitmap bitmap) {
        if (bitmap == null) {
            openMain();
            return;
        }
        adImage.setImageBitmap(bitmap);
        adImage.setVisibility(View.VISIBLE);
        skipText.setVisibility(View.VISIBLE);
        skipText.setText("跳过 " + AD_SECONDS);
        countdown = Observable.interval(1, TimeUnit.SECONDS)
                .take(AD_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(SplashLongCallback.create(this), SplashErrorCallback.create(this), this::openMain);
    }

    /**
     * Ticks count 0, 1, 2, so the label goes 跳过 2, 跳过 1, 跳过 0 before the main screen opens.
     */
    void onCountdownTick(Long tick) {
        skipText.setText("跳过 " + (AD_SECONDS - tick - 1));
    }

    void onCountdownError(Throwable throwable) {
        openMain();
    }

    void onSkipAd(Void ignored) {
        openMain();
    }

    /**
     * Opens the advert's page in place of the main screen; the page's back button opens
     * MainActivity. An advert without a target only waits for its countdown.
     */
    void onAdClick(Void ignored) {
        if (TextUtils.isEmpty(adClickUrl) || leaving) {
            return;
        }
        leave();
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("web_url", adClickUrl);
        intent.putExtra("intent_type", openMode);
        startActivity(intent);
        finish();
    }

    /**
     * Runs once, whichever of countdown, skip, error or a missing advert comes first.
     */
    private void openMain() {
        if (leaving) {
            return;
        }
        leave();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putParcelableArrayListExtra(configsExtra, configList);
        intent.putExtra("isShowRedOval", showRedOval);
        startActivity(intent);
        finish();
    }

    private void leave() {
        leaving = true;
        if (countdown != null) {
            countdown.unsubscribe();
        }
    }

    /**
     * The back key leaves the app from here as from the main screen, without opening it.
     */
    @Override
    public void onBackPressed() {
        leave();
        super.onBackPressed();
    }

    /**
     * Writes the downloaded start picture to its file off the main thread.
     */
    static class PictureTarget implements Target {
        private final File file;
        String pictureUrl;
        String clickUrl;

        PictureTarget(File file) {
            this.file = file;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            final File temp = new File(file.getPath() + ".tmp");
            FileOutputStream stream;
            try {
                stream = new FileOutputStream(temp);
            } catch (FileNotFoundException e) {
                return;
            }
            Observable.just(stream)
                    .subscribeOn(Schedulers.io())
                    .doOnCompleted(() -> onSaved(temp))
                    .subscribe(BitmapSaveCallback.create(bitmap, stream), StreamErrorCallback.create(stream));
        }

        private void onSaved(File temp) {
            if (temp.renameTo(file)) {
                PrefUtil.putPref(adPictureKey, pictureUrl);
                PrefUtil.putPref(adClickKey, clickUrl);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        /**
         * Compresses into out and closes the stream it was opened on (the same one here).
         */
        static void compressBitmap(Bitmap bitmap, FileOutputStream stream, FileOutputStream out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            closeQuietly(stream, null);
        }

        static void closeQuietly(FileOutputStream stream, Throwable throwable) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
