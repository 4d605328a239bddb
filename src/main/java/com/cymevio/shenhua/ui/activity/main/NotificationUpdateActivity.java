/*
 * Runs one download at a time through an Rx subscription: startDownload builds an Observable whose
 * body, downloadApk, reads the response on an IO thread and emits whole percentages, which
 * showProgress applies on the main thread to the bar, the text and a single notification. An error
 * shows the retry button, which starts the same chain again; completion cancels the notification
 * and launches the installer. Unsubscribing from download, on back or on destroy, ends the read
 * loop at its next chunk.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads the new apk named by the "apkpath" extra, shows the progress here and in a
 * notification, and hands the file to the installer when it is complete. With "isTooOld" the
 * installed version may not be used any more, so leaving this screen closes the app.
 */
public class NotificationUpdateActivity extends BaseActivity {
    /**
     * The same id is used to post progress and to cancel on error, completion, destroy and back,
     * so all of them act on one notification.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "app_update";

    private TextView progressText;
    private ProgressBar progressBar;
    private Button retryButton;

    private String apkPath;
    private boolean isTooOld;
    private File apkFile;
    /**
     * Replaced on each retry; unsubscribing it makes downloadApk return at its next isUnsubscribed
     * check.
     */
    private Subscription download;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        apkPath = getIntent().getStringExtra("apkpath");
        isTooOld = getIntent().getBooleanExtra("isTooOld", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_update);
        // startDownload uses retryButton, the progress views and the notification objects, so it
        // must run after initWidget has assigned them.
        startDownload();
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 版本更新");
        setCommonLeft(R.drawable.home_navigation_back, "", this::onBackClick);
    }

    @Override
    protected void initWidget() {
        progressText = (TextView) findViewById(R.id.update_progress_text);
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
        retryButton = (Button) findViewById(R.id.update_retry);
        retryButton.setOnClickListener(this::onRetryClick);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; on older versions the builder's channel id is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing, so the user cannot swipe it away while the download runs; the error and
        // completion handlers cancel it.
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载新版本")
                .setOngoing(true);
    }

    @Override
    protected void setWidgetState() {
    }

    private void startDownload() {
        retryButton.setVisibility(View.GONE);
        showProgress(0);
        // A fixed name, so each download or retry overwrites the previous file.
        apkFile = new File(FileUtil.cacheDir, "update.apk");
        // If the main thread lags, onBackpressureLatest drops older percentages and only the
        // newest is shown.
        download = Observable.create((Observable.OnSubscribe<Integer>) this::downloadApk)
                .subscribeOn(Schedulers.io())
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showProgress, this::onDownloadError, this::onDownloadComplete);
    }

    /**
     * Streams the apk into apkFile and reports the percentage each time it grows. A response
     * without a length reports nothing until it is complete.
     */
    private void downloadApk(Subscriber<? super Integer> subscriber) {
        try {
            // A blocking call; it runs on the IO thread chosen by subscribeOn.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(apkPath).build()).execute();
            if (!response.isSuccessful()) {
                // The failed response's body is closed before the error is raised; the catch below
                // turns it into onError, which shows the retry button.
                response.body().close();
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // Negative when the server sends no length, which turns off the percentage updates in
            // the loop.
            long total = body.contentLength();
            apkFile.getParentFile().mkdirs();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Returns without onError or onCompleted; the finally block still closes both
                    // streams, leaving a partial file.
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // Emits only when the whole percentage rises, so at most 100 updates: with
                    // total 2,000,000 and done 20,000, done * 100 / total is 1, so 1 is sent once.
                    if (total > 0 && (int) (done * 100 / total) > lastPercent) {
                        lastPercent = (int) (done * 100 / total);
                        subscriber.onNext(lastPercent);
                    }
                }
            } finally {
                out.close();
                body.close();
            }
            // Sent even without a known length, so the bar always ends full.
            subscriber.onNext(100);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    private void showProgress(Integer percent) {
        progressBar.setProgress(percent);
        progressText.setText("正在下载 " + percent + "%");
        notificationManager.notify(NOTIFICATION_ID, notification.setProgress(100, percent, false).build());
    }

    private void onDownloadError(Throwable throwable) {
        notificationManager.cancel(NOTIFICATION_ID);
        progressText.setText("下载失败");
        retryButton.setVisibility(View.VISIBLE);
    }

    private void onDownloadComplete() {
        notificationManager.cancel(NOTIFICATION_ID);
        progressText.setText("下载完成");
        // The installer is started as a new task, so it runs on its own, apart from this screen.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
        // A forced update keeps this screen open, so only the back handling can leave it.
        if (!isTooOld) {
            finish();
        }
    }

    private void onRetryClick(View view) {
        startDownload();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Also covers the screen being destroyed without a back press.
        if (download != null) {
            download.unsubscribe();
        }
        notificationManager.cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    /**
     * Leaving stops the download; a forced update also closes the screens below.
     */
    @Override
    public void onBackPressed() {
        // The header's back button routes here, so it and the back key behave the same.
        if (download != null) {
            download.unsubscribe();
        }
        notificationManager.cancel(NOTIFICATION_ID);
        if (isTooOld) {
            // Closes this activity and all the ones below it in the task.
            finishAffinity();
        } else {
            finish();
        }
    }
}
