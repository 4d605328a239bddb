/*
 * Runtime-permission flow for camera, audio recording and external storage writes around
 * MainActivity. checkPermissions starts recording at once when every permission is held, hands off
 * to the rationale path when Android asks for one, and otherwise requests the permissions with
 * code 4. handlePermissionResult then takes the answer for that same code and routes it to the
 * matching activity callback.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class 
MainPermissionHelper
{
    private static final String[] PERMISSIONS = { "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void checkPermissions(MainActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
            activity.startVideoRecord();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.onVideoPermissionGranted(new PermissionCallback(activity));
        } else {
            // Request code 4 must match the case in handlePermissionResult; if the two differ, the
            // result is dropped silently by the default branch.
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 4);
        }
    }

    static void handlePermissionResult(MainActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                // Only when the target SDK is below 23 and the permissions are still missing does
                // this test fail; that case reports denial without reading grantResults.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
                    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                        activity.startVideoRecord();
                        return;
                    } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.onCameraPermissionDenied();
                        return;
                    } else {
                        // A refusal with no rationale to show goes to the separate
                        // onRecordPermissionDenied callback.
                        activity.onRecordPermissionDenied();
                        return;
                    }
                }
                activity.onCameraPermissionDenied();
                return;
            // Result codes other than 4 belong to other requests and are ignored.
            default:
                return;
        }
    }

    private static final class 
    PermissionCallback implements permissions.dispatcher.PermissionRequest
    {
        /**
         * A weak reference lets the activity be garbage-collected even while this callback is
         * still referenced.
         */
        private final WeakReference<MainActivity> activityRef;

        private PermissionCallback(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }
}
