/*
 * Decides how the activity gets READ_EXTERNAL_STORAGE before it opens the image picker.
 * requestStoragePermission opens the picker at once when the permission is granted, shows a
 * rationale when the system advises one, and otherwise asks the system with request code 0.
 * handlePermissionResult acts on the answer only for that same code.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

// Runtime storage permission handling before picking pictures.
final class InvitationDetailStoragePermissionHelper {
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final class InvitationDetailRationaleCallback implements permissions.dispatcher.PermissionRequest {
        private final WeakReference<InvitationDetailActivity> activityRef;

        private InvitationDetailRationaleCallback(InvitationDetailActivity activity) {
            this.activityRef = new WeakReference(activity);
        }
    }

    static void requestStoragePermission(InvitationDetailActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
            activity.openImagePicker();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.showPictureRationale(new InvitationDetailRationaleCallback(activity));
        } else {
            // Request code 0 must match the case in handlePermissionResult, or the system's answer
            // reaches only the default branch and nothing follows.
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 0);
        }
    }

    /**
     * Any request code other than 0 falls to default and does nothing.
     */
    static void handlePermissionResult(InvitationDetailActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // For apps that target below API 23, the grant array is not consulted: only the
                // live permission check decides, and a missing permission counts as denied.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) < 23 && !permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
                    activity.onPictureDenied();
                    return;
                } else if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openImagePicker();
                    return;
                } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.onPictureDenied();
                    return;
                } else {
                    activity.onPictureNeverAsk();
                    return;
                }
            default:
                return;
        }
    }
}
