/*
 * Decides how the activity gets READ_EXTERNAL_STORAGE before it launches the image picker.
 * requestStoragePermission launches the picker at once when the permission is granted, shows a
 * rationale when the system advises one, and otherwise asks the system with request code 1.
 * handlePermissionResult acts on the answer only for that same code.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

// Runtime storage permission handling before picking pictures.
final class IssueStoragePermissionHelper {
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final class IssueRationaleCallback implements permissions.dispatcher.PermissionRequest {
        private final WeakReference<IssueActivity> activityRef;

        private IssueRationaleCallback(IssueActivity activity) {
            this.activityRef = new WeakReference(activity);
        }
    }

    static void requestStoragePermission(IssueActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
            activity.launchImagePicker();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.showPictureRationale(new IssueRationaleCallback(activity));
        } else {
            // Request code 1 must match the case in handlePermissionResult, or the system's answer
            // reaches only the default branch and nothing follows.
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 1);
        }
    }

    /**
     * Any request code other than 1 falls to default and does nothing.
     */
    static void handlePermissionResult(IssueActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // For apps that target below API 23, the grant array is not consulted: only the
                // live permission check decides, and a missing permission counts as denied.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) < 23 && !permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
                    activity.onPicturePermissionDenied();
                    return;
                } else if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    activity.launchImagePicker();
                    return;
                } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.onPicturePermissionDenied();
                    return;
                } else {
                    activity.onPicturePermissionNeverAsk();
                    return;
                }
            default:
                return;
        }
    }
}
