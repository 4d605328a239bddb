package com.bilibili.boxing.utils;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry):
 * file helpers for the picker.
 */
public final class BoxingFileHelper {

    private BoxingFileHelper() {
    }

    /**
     * Makes the folder (and its parents) on a background thread and waits for it; true when the
     * folder exists afterwards.
     */
    public static boolean createFile(String path) throws ExecutionException, InterruptedException {
        final File folder = new File(path);
        FutureTask<Boolean> task = new FutureTask<>(() -> folder.isDirectory() || folder.mkdirs());
        BoxingExecutor.getInstance().runWorker(task);
        return task.get();
    }
}
