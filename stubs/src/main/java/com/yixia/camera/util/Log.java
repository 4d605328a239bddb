package com.yixia.camera.util;

import com.yixia.camera.VCamera;

/**
 * Stand-in for the Yixia VCamera SDK's log (com.yixia.camera, not served by any registry): writes
 * to the Android log under the tag VCamera while the SDK is in debug mode.
 */
public final class Log {

    private static final String TAG = "VCamera";

    private Log() {
    }

    public static void e(String message) {
        if (VCamera.isDebugMode()) {
            android.util.Log.e(TAG, String.valueOf(message));
        }
    }
}
