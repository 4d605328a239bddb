/*
 * Single-method callback that receives an overall progress value as an int.
 */
package com.cymevio.shenhua.callback;

public interface ProgressCallback {
    public void onProgress(int totalProgress);
}
