package com.yixia.camera;

import android.content.Context;

/**
 * Stand-in for the Yixia VCamera SDK (com.yixia.camera, not served by any registry). No camera or
 * encoder is set up; the settings handed in are kept.
 */
public final class VCamera {

    private static String videoCachePath;
    private static boolean debugMode;

    private VCamera() {
    }

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void initialize(Context context) {
    }
}
