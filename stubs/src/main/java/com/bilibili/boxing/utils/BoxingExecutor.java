package com.bilibili.boxing.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry):
 * runs work on a background thread or on the main thread.
 */
public final class BoxingExecutor {

    private static final BoxingExecutor INSTANCE = new BoxingExecutor();

    private final ExecutorService worker = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BoxingExecutor() {
    }

    public static BoxingExecutor getInstance() {
        return INSTANCE;
    }

    public Future<?> runWorker(Runnable runnable) {
        return worker.submit(runnable);
    }

    public void runUI(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
